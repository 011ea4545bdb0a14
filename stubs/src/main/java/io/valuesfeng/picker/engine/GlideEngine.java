// Stand-in for the image-picker library's Glide thumbnail loader (io.valuesfeng.picker.engine.GlideEngine); no registry
// serves the library. The platform's chooser draws its own thumbnails, so there is nothing to load here.
package io.valuesfeng.picker.engine;

public class GlideEngine implements LoadEngine {
}
