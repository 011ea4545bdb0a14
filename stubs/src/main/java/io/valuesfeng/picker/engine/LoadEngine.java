// Stand-in for the image-picker library's thumbnail loader type (io.valuesfeng.picker.engine.LoadEngine); no registry
// serves the library. The stand-in picker uses the platform's chooser, which draws its own thumbnails.
package io.valuesfeng.picker.engine;

public interface LoadEngine {
}
