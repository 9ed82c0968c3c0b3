/*
 * convert parses the HTML into styled text, cuts it into lines with lineEnd, and writes each line
 * as PDF text operators that switch between fonts F1 and F2 wherever bold starts or stops. The
 * lines are grouped into pages, and document wraps the page strings into numbered objects with a
 * cross-reference table, which write encodes as ISO-8859-1. getInstance hands out one shared
 * converter, which keeps no state between calls.
 */
package android.print;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.core.text.HtmlCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Writes a report given as HTML to a PDF file: the text of the HTML, bold where the HTML is bold,
 * in Helvetica on A4 pages. A table row becomes one line whose cells are set apart by " | ".
 */
public class PdfConverter {
    private static final int LINE_CHARS = 100;
    /**
     * At the 12-point leading set in document, starting at y 806, 64 lines put the last line at y
     * 50 on the 842-point page.
     */
    private static final int LINES_PER_PAGE = 64;
    private static PdfConverter instance;

    private PdfConverter() {
    }

    public static synchronized PdfConverter getInstance() {
        if (instance == null) {
            instance = new PdfConverter();
        }
        return instance;
    }

    public void convert(Context context, String html, File file) throws IOException {
        // The text has no styles or tables: styles are dropped, a cell ends in " | ", a row ends a line.
        Spanned report = HtmlCompat.fromHtml(html.replaceAll("(?is)<style.*?</style>", "")
                .replaceAll("(?i)</t[dh]>", " | ").replaceAll("(?i)</tr>", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY);
        List<String> pages = new ArrayList<>();
        StringBuilder page = new StringBuilder();
        int lines = 0;
        int start = 0;
        while (start < report.length()) {
            int end = lineEnd(report, start);
            for (int i = start; i < end; ) {
                // Cuts the line wherever a StyleSpan starts or ends, so each piece has one style
                // throughout.
                int next = report.nextSpanTransition(i, end, StyleSpan.class);
                boolean bold = false;
                for (StyleSpan span : report.getSpans(i, next, StyleSpan.class)) {
                    // A piece is bold if any covering StyleSpan has the BOLD bit, which
                    // BOLD_ITALIC also carries.
                    bold |= (span.getStyle() & Typeface.BOLD) != 0;
                }
                // F1 and F2 are the regular and bold Helvetica of objects 3 and 4; each piece sets
                // its font at 9 points before showing its escaped text.
                page.append(bold ? "/F2" : "/F1").append(" 9 Tf (").append(escape(report.subSequence(i, next))).append(") Tj ");
                i = next;
            }
            page.append("T*\n");
            if (++lines == LINES_PER_PAGE) {
                pages.add(page.toString());
                page.setLength(0);
                lines = 0;
            }
            // Skips the newline or space the line broke at, so the next line does not start with
            // it; for "ab\ncd" the first line ends at 2 and the next starts at 3.
            start = end < report.length() && (report.charAt(end) == '\n' || report.charAt(end) == ' ') ? end + 1 : end;
        }
        // Keeps the last partial page, and gives an empty report one blank page, so the PDF always
        // has at least one page.
        if (lines > 0 || pages.isEmpty()) {
            pages.add(page.toString());
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(document(pages));
        }
    }

    /** A line ends at the text's own line end, else at the last space that keeps it within LINE_CHARS. */
    private static int lineEnd(CharSequence text, int start) {
        int limit = Math.min(text.length(), start + LINE_CHARS);
        for (int i = start; i < limit; i++) {
            if (text.charAt(i) == '\n') {
                return i;
            }
        }
        // Searches back from limit for a space, but only when the text runs past limit, and never
        // picks start itself. With spaces at 40 and 95 in a 150-character text, the first line
        // runs from 0 to 95. With no space, the line is cut at limit.
        for (int i = limit; i > start && limit < text.length(); i--) {
            if (text.charAt(i) == ' ') {
                return i;
            }
        }
        return limit;
    }

    private static String escape(CharSequence text) {
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '(' || c == ')') {
                escaped.append('\\');
            }
            // Characters above 255 become '?' because write encodes every string as ISO-8859-1,
            // one byte per character.
            escaped.append(c < 256 ? c : '?');
        }
        return escaped.toString();
    }

    /** Catalog, page tree, the two fonts, then a page and its text for each page, the cross-reference table. */
    private static byte[] document(List<String> pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            // Objects are numbered by their position plus one: catalog 1, pages 2, fonts 3 and 4,
            // then page i at 5 + 2i and its content at 6 + 2i, so two pages give kids "5 0 R 7 0
            // R".
            kids.append(5 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < pages.size(); i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> /Contents "
                    + (6 + 2 * i) + " 0 R >>");
            String text = "BT 36 806 Td 12 TL\n" + pages.get(i) + "ET";
            // The length counts ISO-8859-1 bytes, the same encoding write uses for the stream.
            objects.add("<< /Length " + text.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, "%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        // Entry 0 is the head of the free list, so the table and /Size count one more than the
        // objects; each offset is ten digits, and Locale.US keeps the digits ASCII.
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        write(out, table + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
