/** Stand-in for AndroidPdfViewer's load listener (com.github.barteksc.pdfviewer.listener). */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
