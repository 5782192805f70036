/*
 * Shows the account dialog. onCreateView inflates the layout and binds its text views. It fills
 * them from the stored login JSON, the repository's app info and client name, and the label set
 * loaded by DataLoader. FragmentClickListener instances on the root view, the row and the pay
 * button decide what a click does, and onDismiss puts an icon back on the host through
 * parentController. The class itself never assigns mainActivity or parentController, yet
 * onCreateView reads the first and onDismiss the second.
 */
package app.fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.controllers.ParentController;
import data.ContentRepository;
import data.DataLoader;
import app.security.StringResolver;
import app.util.AppHelper;

import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.LoginModel;
import cydarex.fourkplayer.models.WordModels;
import cydarex.fourkplayer.pages.MainActivity;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AccountInfoFragment extends DialogFragment
{
    /**
     * Views found by id in onCreateView; the labels come from wordModel, and the values from the
     * login, appInfo and repository.
     */
    public TextView usernameView, macView, statusView, expireView, deviceKeyView,
            playlistExpireView, clientNameView, expiredDateView, appDeviceKeyView,
            accountView, loginUsernameView, activeConsView, maxConsView, expDateView, trialStatusView;
    /**
     * Final and built once per instance from a resolved pattern; it only parses appInfo's
     * expired-date text into expiryMillis.
     */
    public final SimpleDateFormat dateFormat;
    public ContentRepository sessionManager;
    public AppInfoModel appInfo;
    public ParentController parentController;
    public LoginModel loginModel;
    public View rowView;
    public Button payButton;
    public WordModels wordModel;
    public MainActivity mainActivity;
    /**
     * Expiry as epoch milliseconds, parsed from appInfo; it stays 0 when the date is missing or
     * unparseable, which can never pass the seven-day test.
     */
    public long expiryMillis;

    public AccountInfoFragment()
    {
        dateFormat = new SimpleDateFormat(StringResolver.resolve("ScKit-5c37178d675b234ec46d205887684948", "ScKit-0862adffb1b2ab0a"));
        expiryMillis = 0L;
        wordModel = new WordModels();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs on every close path (root, row or back), so the host icon is reset no matter how
        // the dialog was left.
        parentController.host.iconView.setImageResource(2131231089);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // attachToRoot is false because the returned view is attached by the fragment framework,
        // not by this call.
        View inflate = layoutInflater.inflate(2131624002, viewGroup, false);
        accountView = inflate.findViewById(2131428205);
        usernameView = inflate.findViewById(2131428233);
        macView = inflate.findViewById(2131428217);
        statusView = inflate.findViewById(2131428227);
        expireView = inflate.findViewById(2131428211);
        deviceKeyView = inflate.findViewById(2131428209);
        TextView textView1 = inflate.findViewById(2131428208);
        TextView textView2 = inflate.findViewById(2131428220);
        playlistExpireView = inflate.findViewById(2131428224);
        rowView = inflate.findViewById(2131428395);
        loginUsernameView = inflate.findViewById(2131428370);
        clientNameView = inflate.findViewById(2131428341);
        trialStatusView = inflate.findViewById(2131428364);
        expiredDateView = inflate.findViewById(2131428331);
        appDeviceKeyView = inflate.findViewById(2131428326);
        activeConsView = inflate.findViewById(2131428319);
        maxConsView = inflate.findViewById(2131428343);
        expDateView = inflate.findViewById(2131428350);
        final int i = 1;
        // Index 1 marks the row and index 2 the pay button, and index 0 below marks the whole root
        // view; FragmentClickListener switches on these numbers, so they must stay in step with
        // it.
        rowView.setOnClickListener(new FragmentClickListener(this, i));
        payButton = inflate.findViewById(2131427486);
        payButton.setOnClickListener(new FragmentClickListener(this, 2));
        final int i2 = 0;
        inflate.setOnClickListener(new FragmentClickListener(this, i2));
        // A fresh repository is built from mainActivity here, and appInfo is read from it straight
        // away.
        sessionManager = new ContentRepository(mainActivity, 0);
        appInfo = sessionManager.getAppInfo();
        ContentRepository repository = sessionManager;
        LoginModel login = null;
        try
        {
            // The login is kept as JSON under a resolved key, and "" is the default when nothing
            // is stored.
            String json = ((SharedPreferences) repository.preferences)
                    .getString(StringResolver.resolve("ScKit-44e785a3ac839bfdf802f272a4ec5cfb", "ScKit-7ab80ca5bfad0652"), "");
            // With no stored JSON or an empty one, login stays null, and the login views below
            // keep whatever the layout gave them.
            if (json != null && !json.isEmpty())
            {
                login = ((Gson) repository.gson).fromJson(json, LoginModel.class);
            }
        } catch (Exception exception)
        {
            // an unreadable login leaves the model unset
        }
        loginModel = login;
        boolean loginHidden = sessionManager.isLoginHidden();
        String fallback = StringResolver.resolve("ScKit-4a163b8197c7912611a44ff15f1c583d", "ScKit-7ab80ca5bfad0652");
        // A hidden login wins over a stored one: the four login views are blanked even if JSON was
        // parsed.
        if (loginHidden)
        {
            loginUsernameView.setText("");
            activeConsView.setText("");
            maxConsView.setText("");
            expDateView.setText("");
        } else if (login != null)
        {
            loginUsernameView.setText(login.getUsername());
            activeConsView.setText(loginModel.getActive_cons());
            maxConsView.setText(loginModel.getMax_connections());
            TextView textView6 = expDateView;
            Long exp_date = loginModel.getExp_date();
            String something = fallback;
            // A null expiry shows the fallback text. A zero expiry also keeps the fallback,
            // because the formatting below is skipped.
            if (exp_date == null) {
                textView6.setText(something);
            }else {
                try {
                    if (exp_date.longValue() != 0L) {
                        Calendar calendar = Calendar.getInstance(Locale.getDefault());
                        // exp_date is in seconds. Multiplying by 1000L as a long turns, for
                        // example, 1700000000 s into 1700000000000 ms with no int overflow.
                        calendar.setTimeInMillis(exp_date * 1000L);
                        something = DateFormat.format(StringResolver.resolve("ScKit-6cf917dbd584f6ba0f7c57f68e8b58ce", "ScKit-7ab80ca5bfad0652"), calendar).toString();
                    }
                } catch (Exception exception) {
                    // A formatting error is only logged, and the view then gets the fallback text.
                    exception.printStackTrace();
                }
                textView6.setText(something);
            }
        }
        try
        {
            // A null expired date makes parse throw, and so does text that doesn't match
            // dateFormat; both end in 0.
            expiryMillis = dateFormat.parse(appInfo.getExpiredDate()).getTime();
        } catch (Exception unused)
        {
            expiryMillis = 0L;
        }
        clientNameView.setText(sessionManager.getClientName());
        // 604800000 ms is seven days
        if (appInfo.getIs_trial() == 2 || expiryMillis - (new Date()).getTime() > 604800000L)
        {
            trialStatusView.setText(StringResolver.resolve("ScKit-698a426b21b7f13bb94c7adba270cddf", "ScKit-2ef5a980ac767d51"));
            payButton.setVisibility(View.GONE);
        } else {
            payButton.setVisibility(View.GONE);
            trialStatusView.setText(StringResolver.resolve("ScKit-af6a6013b81ee33fa5672ea1d25f156f", "ScKit-2ef5a980ac767d51"));
        }
        // Direct-download builds hide the pay button whatever branch ran above.
        if (AppHelper.isDirectDownload()) {
            payButton.setVisibility(View.GONE);
        }
        try
        {
            // Inside try so that an exception from appInfo leaves the fallback text in the view.
            expiredDateView.setText(appInfo.getExpiredDate());
        } catch (Exception unused2)
        {
            expiredDateView.setText(fallback);
        }
        appDeviceKeyView.setText(appInfo.getDevice_key());
        // Replaces the empty model from the constructor; every label below, and the pay button
        // text, is read from this loaded set.
        wordModel = DataLoader.loadWords(mainActivity);
        accountView.setText(wordModel.getAccount());
        usernameView.setText(wordModel.getUsername());
        macView.setText(wordModel.getMac_address());
        expireView.setText(wordModel.getExpire_date());
        statusView.setText(wordModel.getApp_status());
        deviceKeyView.setText(wordModel.getDevice_key());
        playlistExpireView.setText(wordModel.getPlaylist_expire_date());
        // The button reads label + resolved separator + price + resolved suffix, with the price
        // taken as it stands from appInfo.
        payButton.setText(wordModel.getPay_with_google_pay() + StringResolver.resolve("ScKit-0ab08a7a876fc2f71145ab84514063ca", "ScKit-7e93e77d53d5d80b") + appInfo.getPrice() + StringResolver.resolve("ScKit-3c0388149a64a94eecc0772995e2ed3d", "ScKit-7e93e77d53d5d80b"));
        return inflate;
    }
}
