/**
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer): shows a PDF one page at a time, swiped to turn.
 * Pages are drawn by android.graphics.pdf.PdfRenderer where the platform has it; elsewhere (Robolectric) as a blank page with its number.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private boolean swipeEnabled = true;
    private PdfRenderer renderer;
    private Bitmap pageBitmap;
    private int bitmapPage = -1;
    private float downX;
    private float downY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    /** A PDF from the app's assets; it is copied to the cache folder so the renderer can open it. */
    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> {
            File file = new File(getContext().getCacheDir(), "pdfview-" + new File(assetName).getName());
            try (InputStream in = getContext().getAssets().open(assetName); FileOutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            return file;
        });
    }

    public int getPageCount() {
        return pageCount;
    }

    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(pageCount - 1, page));
        invalidate();
    }

    private interface Source {
        File file() throws IOException;
    }

    public class Configurator {
        private final Source source;
        private int defaultPage;
        private boolean enableSwipe = true;
        private OnErrorListener onError;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        /** Reads the document and shows the default page; an unreadable document goes to onError and leaves the view empty. */
        public void load() {
            closeRenderer();
            pageCount = 0;
            currentPage = 0;
            swipeEnabled = enableSwipe;
            try {
                // The document is read and its pages counted right here on the calling thread;
                // AndroidPdfViewer decodes it with Pdfium in a background task, so there
                // getPageCount stays 0 until loading ends and errors arrive later.
                File file = source.file();
                pageCount = countPages(file);
                openRenderer(file);
            } catch (IOException e) {
                invalidate();
                if (onError != null) {
                    onError.onError(e);
                }
                return;
            }
            jumpTo(defaultPage);
        }
    }

    private static int countPages(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            copy(in, bytes);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("Not a PDF document: " + file.getName());
        }
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages++;
        }
        Matcher count = COUNT.matcher(text);
        while (count.find()) {
            pages = Math.max(pages, Integer.parseInt(count.group(1) != null ? count.group(1) : count.group(2)));
        }
        if (pages == 0) {
            throw new IOException("PDF document without pages: " + file.getName());
        }
        return pages;
    }

    private void openRenderer(File file) {
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            if (renderer.getPageCount() > 0) {
                pageCount = renderer.getPageCount();
            } else {
                closeRenderer();
            }
        } catch (Throwable notAvailable) {
            renderer = null;
        }
    }

    private void closeRenderer() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (Throwable ignored) {
                // the renderer is dropped either way
            }
            renderer = null;
        }
        bitmapPage = -1;
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (pageCount == 0) {
            return;
        }
        Rect page = new Rect(getWidth() / 20, getHeight() / 20, getWidth() * 19 / 20, getHeight() * 19 / 20);
        if (renderer != null && bitmapPage != currentPage && page.width() > 0 && page.height() > 0) {
            try (PdfRenderer.Page pdfPage = renderer.openPage(currentPage)) {
                pageBitmap = Bitmap.createBitmap(page.width(), page.height(), Bitmap.Config.ARGB_8888);
                pageBitmap.eraseColor(Color.WHITE);
                pdfPage.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                bitmapPage = currentPage;
            } catch (Throwable renderFailed) {
                closeRenderer();
            }
        }
        if (renderer != null && bitmapPage == currentPage) {
            canvas.drawBitmap(pageBitmap, null, page, null);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawRect(page, paint);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, page.bottom - paint.getTextSize(), paint);
    }

    /** A swipe over a fifth of the view, left or up, turns to the next page; right or down, to the previous one. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || pageCount == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            boolean horizontal = Math.abs(dx) > Math.abs(dy);
            float moved = horizontal ? dx : dy;
            if (Math.abs(moved) > (horizontal ? getWidth() : getHeight()) / 5f) {
                // Each swipe turns exactly one page in this stub, whereas AndroidPdfViewer lays
                // its pages out in one strip that the finger drags through continuously.
                jumpTo(currentPage + (moved < 0 ? 1 : -1));
            }
        }
        return true;
    }
}
