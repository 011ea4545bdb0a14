// Stand-in for talex.zsw.basecore's TextTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/** Builds styled text piece by piece: each setter styles the piece added last. */
public final class TextTool {
    private TextTool() {
    }

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static final class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence mText;
        private float mProportion = -1;
        private ClickableSpan mClickSpan;
        private boolean mHasClick;

        private Builder(CharSequence text) {
            mText = text;
        }

        /** Ends the current piece and starts a new one. */
        public Builder append(CharSequence text) {
            flush();
            mText = text;
            return this;
        }

        /** Makes the current piece clickable. */
        public Builder setClickSpan(ClickableSpan span) {
            mClickSpan = span;
            return this;
        }

        /** Scales the current piece's text size. */
        public Builder setProportion(float proportion) {
            mProportion = proportion;
            return this;
        }

        /** Shows the built text in the TextView (clickable pieces get link movement). */
        public void into(TextView textView) {
            flush();
            if (mHasClick) textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(mBuilder);
        }

        private void flush() {
            if (mText == null) return;
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (mProportion != -1) mBuilder.setSpan(new RelativeSizeSpan(mProportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (mClickSpan != null) {
                mBuilder.setSpan(mClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHasClick = true;
            }
            mText = null;
            mProportion = -1;
            mClickSpan = null;
        }
    }
}
