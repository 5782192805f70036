/*
 * Downloads a file from the URL passed to execute, saves it as an APK, and then launches an
 * install intent for it, with a non-cancellable progress dialog shown meanwhile. onPreExecute
 * shows the dialog on the UI thread, doInBackground streams the response to apkFile in 4096-byte
 * chunks and reports percent progress, and onProgressUpdate switches the dialog to a 0 to 100 bar.
 * The background result is null on success and the exception text on failure. onPostExecute uses
 * that result to choose between a failure toast and the install intent, reading the apkFile set in
 * the background.
 */
package app.player;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cydarex.fourkplayer.app.MyApp;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import com.google.android.gms.internal.play_billing.w1_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public final class UpdateDownloadTask extends AsyncTask<String, Integer, String> {
    public final SettingsFragment fragment;
    public ProgressDialog progressDialog;
    /**
     * Written in doInBackground and read in onPostExecute, so it is only set once a download has
     * started.
     */
    public File apkFile;

    public UpdateDownloadTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPreExecute() {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the task starts.
        progressDialog = new ProgressDialog(fragment.requireContext());
        progressDialog.setMessage(fragment.strings.getRequest_download());
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public final String doInBackground(String... strings) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        String errorMessage = null;

        try {
            // Only the first argument is used as the download URL.
            URL url = new URL(strings[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(60000);
            connection.connect();

            // getContentLength returns -1 when the length is unknown; then no progress is
            // published and the dialog stays indeterminate.
            int fileLength = connection.getContentLength();
            input = connection.getInputStream();

            String downloadPath = Environment.getExternalStorageDirectory() + NativeBridge.decrypt(new byte[]{}) ;
            String appName = NativeBridge.decrypt(new byte[]{});
            String fullPath =  downloadPath + appName;

            // From API 30 on, the file goes to the app-specific external files directory; older
            // versions write under the external storage root.
            if (Build.VERSION.SDK_INT >= 30) {
                apkFile = new File(MyApp.from(fragment.requireContext()).getExternalFilesDir(null), appName);
            } else {
                // Usar o caminho antigo em versões anteriores ao Android 11
                apkFile = new File(fullPath);
            }
            if (apkFile.exists()) {
                apkFile.delete();
            }

            output = new FileOutputStream(apkFile, false);

            byte[] buffer = new byte[4096];
            long total = 0;
            int count;

            while ((count = input.read(buffer)) != -1) {
                // The cancel check runs once per chunk; a cancelled AsyncTask gets onCancelled
                // instead of onPostExecute.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                if (fileLength > 0) {
                    // total is a long, so total * 100 cannot overflow int arithmetic; for example
                    // 2048000 of 4096000 bytes gives 50.
                    int progress = (int) (total * 100 / fileLength);
                    publishProgress(progress); // Publica o progresso diretamente
                }
                output.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text becomes the result, which makes onPostExecute show the failure
            // toast.
            errorMessage = e.toString();
        } finally {
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException ignored) {
            }

            if (connection != null) connection.disconnect();
        }

        return errorMessage;
    }

    @Override
    public final void onProgressUpdate(Integer... progress) {
        // The first update switches the dialog from indeterminate to a bar from 0 to 100.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(progress[0]);
    }

    @Override
    public final void onPostExecute(String result) {
        progressDialog.dismiss();
        if (result != null) {
            Toast.makeText(io.realm.Realm.getApplicationContext(), fragment.strings.getUpdate_failed(), Toast.LENGTH_SHORT).show();
        } else {
            Fragment fragment1 = fragment;
            File file = this.apkFile;
            // The installer step needs the FileProvider authority (a hidden string): when it can't start, the failure shows, not a crash.
            try {

            Intent intent = new Intent(NativeBridge.decrypt(new byte[]{}));

            String type = NativeBridge.decrypt(new byte[]{});
            // From API 24 on, the APK is shared through a FileProvider content URI with read
            // permission granted; older versions pass a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                String path;
                try {
                    // The canonical path is only computed as a check; if it fails, an
                    // IllegalArgumentException is thrown and caught below, which shows the failure
                    // toast.
                    path = file.getCanonicalPath();
                } catch (IOException e) {
                    throw new IllegalArgumentException(NativeBridge.decrypt(new byte[]{}) + file);
                }
                // Escolhe a raiz mais longa que contém o arquivo
                Uri contentUri = FileProvider.getUriForFile(fragment1.requireContext(), NativeBridge.decrypt(new byte[]{}), file);
                intent.setDataAndType(contentUri, type);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri fileUri = Uri.fromFile(file);
                intent.setDataAndType(fileUri, type);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // NEW_TASK is set on both branches before the install activity is started from the
            // fragment.
            fragment1.startActivity(intent);
            } catch (IllegalArgumentException | android.content.ActivityNotFoundException e) {
                Toast.makeText(fragment1.requireContext(), fragment.strings.getUpdate_failed(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
