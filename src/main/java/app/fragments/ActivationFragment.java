/*
 * Shows a dialog with the device ID, a saved key and buttons whose clicks go through
 * ActionClickListener, and runs a payment check on request. title, subtitle, host and resultCode
 * are read here but never set in this class. onCreateView loads stored app info and texts, fills
 * the views and decides whether the pay button appears. sendPaymentRequest posts a signed request
 * under request code 4000, and onReply handles the reply. A confirmed reply marks the app as paid
 * in memory and in storage, hides the pay button and informs the activity; a failed one re-sends
 * the request.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cydarex.fourkplayer.R;
import cydarex.fourkplayer.app.MyApp;
import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.DataRequestBody;
import cydarex.fourkplayer.models.WordModels;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.state.HostState;
import app.util.AppHelper;
import data.PaymentHelper;
import data.ContentRepository;
import data.DataLoader;
import crypto.CryptoUtils;
import network.RequestSender;
import core.AppContextHolder;
import core.CategoryFilters;
import app.requests.RequestCallback;
import app.actions.MultiCallback;
import app.security.StringResolver;

public class ActivationFragment extends DialogFragment implements RequestCallback {

    public TextView titleView, descriptionView, deviceIdView, savedKeyView, deviceKeyView,macAddressView;
    public Button primaryButton, reloadButton, cancelButton,payButton;
    public Context context;
    public ContentRepository prefs;
    public String subtitle;
    public WordModels strings = new WordModels();
    public String title;
    /**
     * A value of -1 switches the primary button to the blocked-state label. ActionClickListener
     * checks host.resultCode, not this field.
     */
    public int resultCode = 0;
    public HostState host;
    public AppInfoModel appInfo;
    public PaymentHelper billingClient;

    public int payAttempts = 0;


    // Signed values sent alongside the payment request
    public final void sendPaymentRequest() {
        // The request URL is the stored host, followed by a resolved path segment and then the app
        // version name.
        String formUrl = prefs.getHost() + StringResolver.resolve("ScKit-e9fdb7f0529a59b06afe321893aa8521", "ScKit-18d6ddbec83b0c1a") + MyApp.versionName;
        long tm = System.currentTimeMillis();
        // Each signature value hashes the Android ID together with the time, the form values or
        // both. The single tm value feeds several of them, so they all carry the same timestamp.
        String encryptedTime = CryptoUtils.hash(AppHelper.getAndroidId(requireContext()) + tm + tm * 2);
        String sw = StringResolver.resolve("ScKit-65bec714a4b34dfadd7610de09aef5c1", "ScKit-18d6ddbec83b0c1a");
        // replaceAll treats sw as a regular expression, and every hash below goes through the same
        // removal.
        String encryptedTime2 = encryptedTime.replaceAll(sw, "");
        String it = AppHelper.getAndroidId(requireContext());
        String formSt = StringResolver.resolve("ScKit-40906d1f892f48cdea123f00e49779d9", "ScKit-18d6ddbec83b0c1a");
        String encryptedSt = CryptoUtils.hash(
                "" + it + formSt + formUrl).replaceAll(sw, "");
        String encryptedSt2 = CryptoUtils.hash(
                "" + AppHelper.getAndroidId(requireContext()) + formSt + formUrl + StringResolver.resolve("ScKit-7f93d55e4402dbc2b905a4b6c4f30051", "ScKit-18d6ddbec83b0c1a") + tm).
                replaceAll(sw, "");
        String encryptedTime3 = CryptoUtils.hash(
                "" + AppHelper.getAndroidId(requireContext()) + tm).replaceAll(sw, "");
        String encryptIt = CryptoUtils.hash(AppHelper.getAndroidId(requireContext())).replaceAll(sw, "");
        String hash = CryptoUtils.checksum(AppHelper.getAndroidId(requireContext())).replaceAll(sw, "");


        // The body carries the Base64 Android ID, the price from the stored app info and the host,
        // all packed by CryptoUtils.buildPaymentPayload.
        DataRequestBody dod = new DataRequestBody(CryptoUtils.buildPaymentPayload(AppHelper.getAndroidIdBase64(requireContext()), appInfo.getPrice(), prefs.getHost()));

        String switchValue = CategoryFilters.payUrlTemplate;
        String tempSwitch = appInfo.getPay().getPath();
        // onReply uses request code 4000 to recognise this reply. The URL is the pay URL template
        // with its placeholder replaced by the path from the app info's pay settings.
        RequestSender.send(this, 4000, dod,
                switchValue.replace(StringResolver.resolve("ScKit-2c2653c62b195ac694a8f7f27ad6aefd", "ScKit-18d6ddbec83b0c1a"), tempSwitch),
                encryptedTime2, encryptedSt, encryptedSt2, encryptedTime3, encryptIt, hash);
        // This counter limits automatic retries in onReply() to three requests in total.
        payAttempts += 1;
    }

    @Override
    public final void onReply(DataRequestBody res, int i) {

        // Replies that carry another request code or a null body are ignored. A null data field
        // also ends handling, and no retry is made.
        if (res != null && i == 4000) {
            String st = StringResolver.resolve("ScKit-8c43ce00ca4b681001ee1a906e02d843", "ScKit-18d6ddbec83b0c1a");
            try {
                String data = res.getData();
                if (data != null) {
                    String resultData = CryptoUtils.decryptResponse(res.getData());
                    try {
                        JSONObject json = new JSONObject(resultData);

                        // A reply passes only if the decrypted JSON has the resolved status key
                        // with the expected value, compared without regard to case. Otherwise the
                        // thrown exception falls through to the outer catch.
                        if (!json.has(st) || !json.getString(st).equalsIgnoreCase(
                                StringResolver.resolve("ScKit-c43e791b8cbb5e5661a49d47ad62d9c5", "ScKit-18d6ddbec83b0c1a"))) {
                            throw new RuntimeException(new Exception());
                        }
                        // onCreateView treats is_trial 2 as already paid when it decides whether
                        // to show the pay button.
                        appInfo.setIs_trial(2);
                        appInfo.setIs_google_pay(true);
                        ((SharedPreferences) prefs.preferences).edit().putBoolean(StringResolver.resolve("ScKit-da7b450d4c696124f434070e5e44657e", "ScKit-18d6ddbec83b0c1a"), true).apply();
                        prefs.storeAppInfo(appInfo);
                        payButton.setVisibility(View.GONE);
                        AppContextHolder activity = (AppContextHolder) getActivity();
                        // If no activity is attached, the stored state is still updated but
                        // nothing is notified.
                        if(activity !=null){
                            activity.onAppInfoUpdated(appInfo);
                            return;
                        }


                    } catch (JSONException e) {
                        throw new RuntimeException(new Exception());
                    }
                }
            } catch (Exception ignored) {
                // Any failure, including a JSON error wrapped above, re-sends the request while
                // fewer than three have gone out. This class never resets the count, so one dialog
                // instance gets three tries at most.
                if (payAttempts < 3) sendPaymentRequest();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activation, viewGroup, false);
        // The context falls back to the hosting activity when the caller has not supplied one. The
        // repository and the word list below both need it.
        if (this.context == null) {
            this.context = this.getActivity();
        }
        prefs = new ContentRepository(context, 0);
        strings = DataLoader.loadWords(context);
        appInfo = prefs.getAppInfo();


        titleView = view.findViewById(R.id.title_tv);
        descriptionView = view.findViewById(R.id.subtitle_tv);
        deviceIdView = view.findViewById(R.id.device_id_tv);
        savedKeyView = view.findViewById(R.id.device_key_tv);
        deviceKeyView = view.findViewById(R.id.textViewDeviceApiKey);
        primaryButton = view.findViewById(R.id.continue_btn);
        reloadButton = view.findViewById(R.id.reload_btn);
        cancelButton = view.findViewById(R.id.back_btn);
        macAddressView = view.findViewById(R.id.textViewDeviceId);
        payButton = view.findViewById(R.id.buy_btn);

        TextView p = view.findViewById(R.id.textViewScanQrTv);
        p.setText(strings.getScan_qr_code());
        primaryButton.setText(strings.getStr_continue());
        cancelButton.setText(strings.getCancel());
        deviceKeyView.setText(strings.getDevice_key());
        // The label for the blocked state depends on the device. A later line overrides it with
        // Exit in every case.
        if (this.resultCode == -1) {
            if (DataLoader.isTv(context)) {
                primaryButton.setText(strings.getOk());
            } else {
                primaryButton.setText(strings.getOpen_website());
            }

        }
        payButton.setText(strings.getPay_with_google_pay());
        reloadButton.setText(strings.getReload());
        ImageView qrCode = view.findViewById(R.id.qrCode);

        ImageView copyButton = view.findViewById(R.id.copyBtn);
        // Both copy icons use ActionClickListener: code 4 copies the device ID text and code 5
        // copies the saved key.
        copyButton.setOnClickListener(new ActionClickListener(this, 4));
        copyButton = view.findViewById(R.id.copyBtnApi);
        copyButton.setOnClickListener(new ActionClickListener(this, 5));


        AppHelper.setTextOrHide(descriptionView, this.subtitle);
        titleView.setText(this.title);
        deviceIdView.setText(prefs.getMacAddress());
        String savedKey = "";
        try {
            // Any error while reading the stored key leaves an empty string, so the view shows
            // nothing.
            savedKey = ((SharedPreferences) prefs.preferences).getString(StringResolver.resolve("ScKit-fbc18ca85ea734f064c208579767c2ac", "ScKit-daf37aafa9a488c9"), "");
        } catch (Exception ignored) {}
        savedKeyView.setText(savedKey);
        macAddressView.setText(strings.getMac_address());

        if (resultCode==-1)
            primaryButton.setText(strings.getExit());



        primaryButton.setOnClickListener(new ActionClickListener(this, 0));
        cancelButton.setOnClickListener(new ActionClickListener(this, 1));
        reloadButton.setOnClickListener(new ActionClickListener(this, 2));
        primaryButton.requestFocus();

        // A new billing helper is created each time the view is built, and it reports back through
        // a MultiCallback that wraps this fragment.
        billingClient = new PaymentHelper(getActivity(), new MultiCallback(18, this));
        payButton.setOnClickListener(new ActionClickListener(this, 3));


        DateFormat format = new SimpleDateFormat(StringResolver.resolve("ScKit-6138ce8664416bb03407063db16a5ac9", "ScKit-daf37aafa9a488c9"));


        // If parsing fails, expiredDate stays 0. The difference to the current time is then
        // negative, so the week test below passes.
        long expiredDate = 0;
        try{
            expiredDate = format.parse(appInfo.getExpiredDate()).getTime();
        }catch (Exception ignored){}

        // Paying is offered only when not yet paid and within a week of expiry
        if(appInfo!=null) {
            int is_trial = appInfo.getIs_trial();
            // 604800000 ms is seven days. For example, an expiry three days away gives a
            // difference of 259200000, which passes, and the button then shows only if the pay
            // settings are enabled.
            if(is_trial!=2 && ((expiredDate - new Date().getTime())<=604800000L)) {
                payButton.setVisibility(appInfo.getPay().isEnabled()?View.VISIBLE:View.GONE);
            }else {
                payButton.setVisibility(View.GONE);
            }
        }

        // The emulator check runs last, so it hides the pay button even when the expiry test would
        // show it.
        if(AppHelper.isEmulator()) {
            payButton.setVisibility(View.GONE);
        }

        return view;
    }
}
