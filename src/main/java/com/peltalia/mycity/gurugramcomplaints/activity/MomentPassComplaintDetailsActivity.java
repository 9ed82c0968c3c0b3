/*
 * Shows one movement-pass request passed in through the intent, turns it into a QR code, and on
 * request renders it as a PDF and opens it. On creation the views are bound, the request is read
 * from the "data" extra, its fields and status label are shown, and the QR bitmap is built,
 * written to external storage as a PNG and uploaded; the returned URL is kept in qrFilePath. The
 * download button checks storage permissions and either builds the PDF at once, when a URL is
 * stored, or sets pdfRequested and repeats the write and upload so that the upload callback builds
 * it. The PDF is an HTML page embedding that URL, converted to a file and opened in a viewer after
 * a fixed delay.
 */
package com.peltalia.mycity.gurugramcomplaints.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.print.PdfConverter;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.gurugramcomplaints.R;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import app.upload.FileUploadCallback;
import callbacks.ServiceCallback;
import response.UploadResponse;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Besides the views, item, qrFilePath, bmp and pdfRequested are the state shared by the load,
 * upload and PDF steps, so those steps expect initview to have set item and bmp first.
 */
public class MomentPassComplaintDetailsActivity extends BaseGurugramComplaintsActivity {
    public TextView tvTicket, tvName, tvMobile;
    public TextView tvAddress;
    public TextView tvStatus, tvPurpose;
    public TextView tvVehicleNumber;
    private TextView tvReason, btDownload;
    public ImageView ivProfile;
    private ImageView ivQR;
    public LinearLayout llStatus, llValidTo, llValidFrom;
    public TextView tvValidTo, tvValidFrom;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;
    public TextView tvHelpLine;
    private TextView tvNote;
    private LinearLayout llReason;
    /**
     * The request read from the "data" extra; it stays null when the extra is absent, and initview
     * replaces its image with only the first comma-separated entry, which the PDF then uses too.
     */
    private GetComplaintsRaisedByUserResponse item;
    /**
     * Starts empty and receives the URL of the uploaded QR image; whether it contains "http" is
     * the test checkStoragePermission and the upload callback use to tell if an upload has already
     * finished.
     */
    private String qrFilePath = "";
    /**
     * QR bitmap built by generateQRCode and written to disk by createFileOfBarCode; while it is
     * null no file is written and no upload starts.
     */
    private Bitmap bmp;
    /**
     * Text of the "title" extra, used in the screen title and, uppercased, in front of "GURUGRAM"
     * in the PDF heading; it is null when the extra is absent, which the PDF code turns into no
     * prefix.
     */
    private String titleKey;
    /**
     * Set to true by a download press made before any upload URL is stored, so that the upload
     * callback builds the PDF; it stays true afterwards.
     */
    private boolean pdfRequested;

    /**
     * Writes bmp as a PNG under the external storage directory and hands the file to
     * sendImageAttachment for upload; this runs once from generateQRCode when the screen loads and
     * again from each download press that finds no stored URL.
     */
    private void createFileOfBarCode() {


        // For ticket number T1 the name is "QR_MPT1.png", so each ticket has one file that a later
        // call overwrites.
        String fileName = "QR_MP" + item.getTicketNo() +
                ".png";

        File folder;
        // If these directories can't be made, opening the stream below throws and the catch only
        // prints the trace, so no upload starts.
        folder = new File(Environment.getExternalStorageDirectory() + "/.mycity/city.example/" + "P_QR" + "/");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(folder, fileName);

        if (file.exists()) {
            file.exists();
        }

        if (bmp != null) {
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 is ignored by Bitmap.compress; the
                // stream is closed before the upload so the whole image is on disk when its path
                // is read.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fout);
                fout.close();
                sendImageAttachment(file);
            } catch (Exception error) {
                error.printStackTrace();
            }
        } else {
            // With no bitmap only an error is logged and no progress dialog is shown, because
            // sendImageAttachment is not reached.
            Logger.error("BaseActivity", "savePicture image parsing error");
        }
    }

    /**
     * Builds the pass as one HTML page and passes it to createPDF; the progress dialog shown here
     * stays up until openPDF's delayed task or a failure in createPDF dismisses it. Every inserted
     * value goes through escapeHtml, and the vehicle number, status and reason are read from the
     * views, so the PDF shows the parsed description and the mapped status label such as
     * "Approved" rather than the raw fields.
     */
    private void generatePDF() {

        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white),
                getResources().getColor(R.color.colorPrimaryDark));

        // The logo background and the QR image are referenced by URL rather than embedded, the QR
        // one through qrFilePath; the validity dates come from the created date through the same
        // Utilities calls the screen uses.
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "\t<head>\n" +
                "\t\t<style>\n" +
                ".container {\n" +
                "  position: relative;\n" +
                "  text-align: center;\n" +
                "  color: black;\n" +
                "}\n" +
                "\n" +
                ".centered {\n" +
                "  position: absolute;\n" +
                "  top: 50%;\n" +
                "  left: 50%;\n" +
                "  transform: translate(-50%, -50%);\n" +
                "}\n" +
                "p.ex1 {\n" +
                "  border: 1px solid white; \n" +
                "  padding-left: 10px;\n" +
                "    text-align: center;\n" +
                "\n" +
                "}\n" +
                "</style>\n" +
                "\t\t<center>\n" +
                "\t\t\t<h3>" + escapeHtml((titleKey != null ? titleKey + " " : "").toUpperCase()) + "GURUGRAM" + "</h3>\n" +
                "\t\t</center>\n" +
                "\t</head>\n" +
                "<div style=\"background-image: linear-gradient(rgba(255,255,255,0.9), rgba(255,255,255,0.9)), url('https://smartcity.example/t/city.example/ee/1.0.0/containers/data/download/logo_bg_city.example_1585235071984.jpg'); align : center;   background-repeat: no-repeat;background-position: center;  background-size: 300px 320px;\">" + "\t<body>\n" +
                "\t\t<div  align=\"center\">\n" +
                "\t\t\t<img src=\"" + escapeHtml(item.getImage()) + "\" align=\"center\" style=\"float:center;width:100px;height:100px;\">\n" +
                "\t\t\t</div>\n"
                + "         <div style=\"text-align: center\">\n" +
                "            <table style=\"width: 100%;\n" +
                "               text-align: left;\n" +
                "               margin-left: 20%; margin-right: 20%;\">\n" +
                "               <tbody>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Pass Number</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" +
                escapeHtml(item.getTicketNo()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;\n" +
                "                        vertical-align: bottom;\">Valid From</td>\n" +
                "                     <td style=\"height: 50px;\n" +
                "                        vertical-align:bottom;width:50%;font-weight: bold;\">" +
                escapeHtml(Utilities.getFormattedDate(item.getCreated())) + "</td>\n"
                + "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Valid To</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" +
                escapeHtml(Utilities.getFormattedDateAfterAdding(item.getCreated(), 4)) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Name</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" +
                escapeHtml(item.getUserName()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Address</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" +
                escapeHtml(item.getLocation()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Mobile</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" +
                escapeHtml(getAppPreferences().getUDMobileNumber(getApplicationContext())) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Purpose of movement</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" +
                escapeHtml(item.getGrivSubCate()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Vehicle No.</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" +
                escapeHtml(tvVehicleNumber.getText().toString()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Status</td>\n" +
                "                     <td style=\"height: 50px;vertical-align: bottom;font-weight: bold;\">" +
                escapeHtml(tvStatus.getText().toString()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;\">Reason</td>\n" +
                "                     <td style=\"height: 50px;width:50%;vertical-align: bottom;font-weight: bold;\">" +
                escapeHtml(tvReason.getText().toString()) + "</td>\n" +
                "                  </tr>\n" +
                "                  <tr>\n" +
                "                     <td></td>\n" +
                "                     <td></td>\n" +
                "                  </tr>\n" +
                "               </tbody>\n" +
                "            </table>\n" +
                "         </div>\n" +
                "\t\t\t<table style=\"margin-left:15%\">\n\t\t\t\t<tr>\n\t\t\t\t\t<td>\n\t\t\t\t\t\t<div class=\"container\">\n\t\t\t\t\t\t\t<img src=\""
                + escapeHtml(qrFilePath) + "\" hspace=\"20\" vspace=\"20\" align=\"center\"  style=\"float:center;width:150px;height:150px; margin-left:100px\"\">\n" +
                "\t\t\t\t\t\t\t\t<div class=\"centered\"> </div>\n" +
                "\t\t\t\t\t\t\t</div>\n" +
                "\t\t\t\t\t\t</td>\n" +
                "\t\t\t\t\t\t<td>\n\t\t\t\t\t\t" +
                "\t<div >\n" +
                "\t\t\t\t\t\t\t\t<p class=\"ex1\">\n" +
                "                                    '/Sd\n" +
                "\t\t\t\t\t\t\t\t\t<br />\n" +
                "\t\t\t\t\t\t\t\t\t<br />\n" +
                "                                    By Order of District Magistrate\n" +
                "\t\t\t\t\t\t\t\t\t<br />\n" +
                "\t\t\t\t\t\t\t\t\t<br />\n" +
                "                                    Help Line No. \n" +
                "\t\t\t\t\t\t\t\t\t<span class=\"text-danger\">\n" +
                "\t\t\t\t\t\t\t\t\t\t<u>1950</u>\n" +
                "\t\t\t\t\t\t\t\t\t</span>\n" +
                "\t\t\t\t\t\t\t\t</p>\n" +
                "\t\t\t\t\t\t\t</div>\n" +
                "\t\t\t\t\t\t</td>\n\t\t\t\t\t</tr>\n" +
                "\t\t\t\t</table>\n" +
                "\t\t\t\t<div ></div>\n" +
                "\t\t\t\t<div style=\"text-align: right\">\n" +
                "Note: New pass request can be raised before 24hrs of expiry of the pass.\n" +
                "\t\t\t\t\t\t\t\t\t<br />\n" +
                "                            </div>\n" +
                "\t\t\t\t<div style=\"text-align: right\">\n" +
                "(This is computer generated movement pass and does not require any signature)\n" +
                "                            </div>\n" +
                "\t\t\t</body>\n" +
                "\t\t</html>";

        createPDF(html);
    }

    /**
     * Turns any value into text with String.valueOf, so a null field becomes the word "null", and
     * TextUtils.htmlEncode then encodes <, >, &, quotes and apostrophes so the value cannot change
     * the page markup; for example "A&B" becomes "A&amp;B".
     */
    private static String escapeHtml(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Encodes the text as a 100 by 100 QR matrix, paints each cell black or white into a new
     * bitmap stored in bmp, shows it in ivQR and then starts the file write and upload.
     */
    private void generateQRCode(String text) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // The requested size is a minimum; the returned matrix can be larger, which is why the
            // loops use the matrix's own width and height.
            BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, 100, 100);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel and is enough for pure black and white pixels while
            // using half the memory of ARGB_8888.
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ivQR.setImageBitmap(bmp);
            // This runs while the screen loads, so an upload starts for every shown request
            // regardless of its status, before any download press.
            createFileOfBarCode();
        } catch (WriterException e) {
            Logger.logException(e);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Turns the PDF file into a Uri that a viewer app can open and passes it to openPDF.
     */
    private void getPDFPath(File newFile) {

        Uri localUri;
        // Below API 21 a plain file Uri is used; from 21 on, FileProvider gives a content Uri
        // whose authority, the package name plus ".provider", must match a provider declared in
        // the manifest or getUriForFile fails, which createPDF's catch then handles.
        if (Build.VERSION.SDK_INT < 21) {
            localUri = Uri.fromFile(newFile);
        } else {
            localUri = FileProvider.getUriForFile(this, getPackageName()
                    + ".provider", newFile);
        }

        openPDF(localUri, newFile);
    }

    /**
     * Returns the Valid From and Valid To table rows only when the status equals "actiontaken"
     * ignoring case, otherwise an empty string; unlike the switch in initview, "takenaction" gets
     * no rows here.
     */
    private String getValidity() {
        String validity = "";
        if (item.getStatus().equalsIgnoreCase("actiontaken"))
            validity = "\t\t\t\t<tr>\n" +
                    "\t\t\t\t\t<td  text-align=\"left\">Valid From</td>\n" +
                    "\t\t\t\t\t<td text-align=\"right\">" + Utilities.getFormattedDate(item.getCreated()) + "</td>\n" +
                    "\t\t\t\t</tr>\n" +
                    "\t\t\t\t<tr>\n" +
                    "\t\t\t\t\t<td text-align=\"left\">Valid To</td>\n" +
                    "\t\t\t\t\t<td text-align=\"right\">" + Utilities.getFormattedDateAfterAdding(item.getCreated(), 4) + "</td>\n" +
                    "\t\t\t\t</tr>\n";

        return validity;
    }

    /**
     * Binds every view field to the layout; it must run after setContentView and before initview,
     * which reads these fields.
     */
    private void initUI() {

        tvNote = findViewById(R.id.tvNote);
        tvPurpose = findViewById(R.id.tvPurpose);

        llReason = findViewById(R.id.llReason);
        tvReason = findViewById(R.id.tvReason);

        mTitleTV = findViewById(R.id.title_tv);
        tvTicket = findViewById(R.id.tvTicket);
        btDownload = findViewById(R.id.btDownload);
        ivQR = findViewById(R.id.ivQR);

        llStatus = findViewById(R.id.llStatus);

        tvValidFrom = findViewById(R.id.tvValidFrom);
        tvValidTo = findViewById(R.id.tvValidTo);

        tvName = findViewById(R.id.tvName);
        tvAddress = findViewById(R.id.tvAddress);
        tvMobile = findViewById(R.id.tvMobile);
        tvVehicleNumber = findViewById(R.id.tvVehicleNumber);
        ivProfile = findViewById(R.id.ivProfile);
        tvStatus = findViewById(R.id.tvStatus);

        llValidFrom = findViewById(R.id.llValidFrom);
        llValidTo = findViewById(R.id.llValidTo);
        tvHelpLine = findViewById(R.id.tvHelpLine);

        // Each download press goes through the storage permission check, which decides between
        // building the PDF at once and uploading first.
        btDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermission();
            }
        });
    }

    /**
     * Schedules the viewer intent to run 10000 ms later on the looper of the calling thread;
     * nothing here waits for the converter, so the delay alone separates conversion from opening.
     */
    private void openPDF(final Uri localUri, final File file) {
        try {

            // Opens the generated PDF after a fixed delay
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(localUri, "application/pdf");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the FileProvider content
                    // Uri; NEW_TASK starts it in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // With no app able to show a PDF, a toast is shown instead of letting the
                        // exception escape.
                        Toast.makeText(MomentPassComplaintDetailsActivity.this, getString(R.string.no_application_found_to_handle), Toast.LENGTH_LONG).show();
                    }
                    // The dialog opened by generatePDF is dismissed here whether or not a viewer
                    // was found.
                    ProgressDialogUtils.dismissDialog();
                }
            }, 10000);

        } catch (Exception exception) {
            // Only failures while creating the handler or posting the task reach this catch.
            ProgressDialogUtils.dismissDialog();
            Logger.logException(exception);
        }
    }

    /**
     * Uploads the QR PNG with the user's stored token as a Bearer header under a progress dialog,
     * and on success decides whether to build the PDF.
     */
    private void sendImageAttachment(File file) {

        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white),
                getResources().getColor(R.color.colorPrimaryDark));

        new FileUploadCallback(this).upload(file.getPath(),
                "https://dashboard.city.example/", "image", "afs",
                "1.0.0", "Bearer " +
                        getAppPreferences().getToken(getApplicationContext()), new ServiceCallback() {
                    @Override
                    public void onSuccess(UploadResponse response) {
                        ProgressDialogUtils.dismissDialog();
                        // An empty or missing file list means nothing more happens: the dialog is
                        // closed and no URL is stored, so a later download press uploads again.
                        if (response.getFiles() != null && response.getFiles().size() > 0) {
                            // The first successful upload stores the returned URL and produces a
                            // PDF only when a download press started it. A PDF is also generated
                            // when a URL was already stored.
                            if (qrFilePath.contains("http"))
                                generatePDF();
                            else {
                                // Only the first returned file's URL is kept.
                                qrFilePath = response.getFiles().get(0).getUrl();
                                Logger.info("File", qrFilePath + "====");
                                if (pdfRequested)
                                    generatePDF();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // On failure the dialog closes and the error text is shown; qrFilePath
                        // stays as it was, so a pending pdfRequested waits for a later successful
                        // upload.
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(MomentPassComplaintDetailsActivity.this, error);
                    }
                });

    }

    /**
     * Handles a download press: with both storage permissions granted it either builds the PDF
     * straight away, when an upload URL is stored, or marks the PDF as wanted and writes and
     * uploads the QR again so the upload callback builds it.
     */
    public void checkStoragePermission() {

        // Both write and read external storage permissions must be granted; if either is missing
        // both are requested with request code 4 and this press builds nothing.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {if(qrFilePath.contains("http"))
            generatePDF();
        else {
            // The flag must be set before createFileOfBarCode, because the upload callback reads
            // it to decide whether to build the PDF.
            pdfRequested = true;
            createFileOfBarCode();
        }
        }
        else
        {ActivityCompat.requestPermissions(MomentPassComplaintDetailsActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);}
    }

    /**
     * Writes the HTML to "MovementPass_<ticket>.pdf" under the PDF_MP folder on external storage
     * and hands the file on to be opened; any exception closes the progress dialog and is logged,
     * so no viewer opens.
     */
    public void createPDF(String htmlstring) {
        try {
            String fileName = "MovementPass_" + item.getTicketNo() + ".pdf";

            File folder;
            folder = new File(Environment.getExternalStorageDirectory() + "/.mycity/city.example/" + "PDF_MP" + "/");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, fileName);
            PdfConverter.getInstance().convert(this, htmlstring, file);
            getPDFPath(file);
        } catch (Exception exception) {
            ProgressDialogUtils.dismissDialog();
            Logger.logException(exception);
        }
    }

    /**
     * Fills the screen from the intent: sets the title, reads the request, wires the help-line
     * call, shows each field, maps the status to a label and visible controls, and finally builds
     * the QR code from the shown values.
     */
    public void initview() {

        mTitleTV.setSpacing(10f);

        if (getIntent() != null) {
            if (getIntent().hasExtra("title"))
                titleKey = getIntent().getStringExtra("title");

            // With a "title" extra such as "Movement" the title is "MOVEMENT " followed by the
            // uppercased details string; without it the uppercased grievance details string is
            // used.
            mTitleTV.setText((getIntent().hasExtra("title") ?
                    (titleKey + " " + getString(R.string.details)) : getString(R.string
                    .grievance_details)).toUpperCase());

            // Without a "data" extra item stays null and the block below, which fills the fields
            // and builds the QR code, is skipped.
            if (getIntent().hasExtra("data")) {
                item = (GetComplaintsRaisedByUserResponse)
                        getIntent().getSerializableExtra("data");
            }

            tvHelpLine.setText(Html.fromHtml(getString(R.string.auth_hint)));
            tvHelpLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // From API 23 CALL_PHONE is a runtime permission: if it isn't granted it is
                    // requested with code 101 and this tap returns without calling; earlier
                    // versions call directly.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (ContextCompat.checkSelfPermission(MomentPassComplaintDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MomentPassComplaintDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                            return;
                        } else {
                            intent = new Intent(Intent.ACTION_CALL);

                        }
                    } else {
                        intent = new Intent(Intent.ACTION_CALL);
                    }
                    // The number dialed is the same help-line number printed in the PDF.
                    intent.setData(Uri.parse("tel:" + "1950"));
                    startActivity(intent);

                }
            });

            if (item != null) {
                if (item.getImage() != null) {
                    // Only the first of the comma-separated images is shown
                    String[] images = item.getImage().split("\\,");
                    // The check matters for a value made only of commas, which split turns into an
                    // empty array; for "a.jpg,b.jpg" the item's image becomes "a.jpg", and this
                    // changed value is also what the PDF shows.
                    if (images.length > 0) {
                        String name = images[0];
                        item.setImage(name);
                    }

                    // Glide loads the image at 100 by 100, centre-cropped, with the same
                    // placeholder shown while loading and on error.
                    Glide.with(this)
                            .load(item.getImage())
                            .override(100, 100)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.drawable.rectangle_qr)
                                    .error(R.drawable.rectangle_qr).dontAnimate().lock())
                            .into(ivProfile);
                }

                tvTicket.setText(String.format("%s", item.getTicketNo()));
                tvName.setText(String.format("%s", item.getUserName()));
                // The mobile number comes from the stored user preferences, not from the request,
                // here, in the QR text and in the PDF alike.
                tvMobile.setText(String.format("%s", getAppPreferences().getUDMobileNumber(getApplicationContext())));

                // The description holds the vehicle number, optionally followed by "$$" and a reason
                if (!TextUtils.isEmpty(item.getDescription())) {
                    // This block is skipped for an empty description, so both views then keep
                    // their layout text; without "$$" the whole description is the vehicle number
                    // and the reason row is hidden.
                    if (!item.getDescription().contains("$$")) {
                        tvVehicleNumber.setText(String.format("%s", item.getDescription()));
                        llReason.setVisibility(View.GONE);
                    } else {
                        // Splitting on single "$" turns "AB12$$late" into ["AB12", "", "late"], so
                        // the vehicle number is the first item and the reason is the last.
                        // "AB12$$" splits to ["AB12", "", ""] because the negative limit keeps
                        // trailing empty strings, so the reason is then empty.
                        String[] arr = item.getDescription().split("\\$", -1);
                        tvVehicleNumber.setText(String.format("%s", arr[0]));
                        tvReason.setText(String.format("%s", arr[arr.length - 1]));
                        llReason.setVisibility(View.VISIBLE);
                    }
                }


                tvAddress.setText(String.format("%s", item.getLocation()));
                // The raw status is shown first and replaced by the switch below only for the four
                // listed values; any other status keeps its raw text and the download stays
                // hidden.
                tvStatus.setText(String.format("%s", item.getStatus()));
                tvPurpose.setText(String.format("%s", item.getGrivSubCate()));

                // Both dates are computed even though their rows start hidden; the PDF recomputes
                // them the same way from the created date.
                tvValidFrom.setText(String.format("%s", Utilities.getFormattedDate(item.getCreated())));
                tvValidTo.setText(String.format("%s", Utilities.getFormattedDateAfterAdding(item.getCreated(), 4)));

                // Validity rows, download button and note are hidden by default and made visible
                // only for an approved status.
                llValidFrom.setVisibility(View.GONE);
                llValidTo.setVisibility(View.GONE);

                btDownload.setVisibility(View.GONE);
                tvNote.setVisibility(View.GONE);

                // Statuses are compared in lower case, so "ActionTaken" and "OPEN" match too.
                switch (item.getStatus().toLowerCase()) {

                    // "actiontaken" and "takenaction" are both shown as approved and are the only
                    // statuses that enable the download.
                    case "actiontaken":
                        tvStatus.setText(String.format("%s", "Approved"));

                        btDownload.setVisibility(View.VISIBLE);
                        llValidFrom.setVisibility(View.VISIBLE);
                        llValidTo.setVisibility(View.VISIBLE);
                        tvNote.setVisibility(View.VISIBLE);
                        break;

                    case "open":
                        tvStatus.setText(String.format("%s", "Waiting for Approval"));
                        break;

                    case "closed":
                        tvStatus.setText(String.format("%s", "Rejected"));
                        break;

                    case "takenaction":
                        tvStatus.setText(String.format("%s", "Approved"));

                        btDownload.setVisibility(View.VISIBLE);
                        llValidFrom.setVisibility(View.VISIBLE);
                        llValidTo.setVisibility(View.VISIBLE);
                        tvNote.setVisibility(View.VISIBLE);
                        break;
                }

                // The QR text uses the status label after the switch, so an approved pass encodes
                // for example "TicketNo:T1||Name:N||Status:Approved||PhoneNumber:" followed by the
                // stored mobile number; it must be built after the switch for the label to be
                // mapped.
                String qRstring = String.format("TicketNo:%s||Name:%s||Status:%s||PhoneNumber:%s",
                        item.getTicketNo(), item.getUserName(), tvStatus.getText().toString(),
                        getAppPreferences().getUDMobileNumber(getApplicationContext()));
                generateQRCode(qRstring);

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, whose findViewById calls need it.
        setContentView(R.layout.activity_moment_pass_gurugram_complaint_details);

        // The notification control is shown only when the build flag allows it and the user is
        // already logged in; the other toolbar options come straight from build flags.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn
                        (getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY, true, "fromcomplaintsdetails");
        // initUI must precede initview, which writes to the views and whose QR step uses ivQR.
        initUI();
        initview();


    }


}
