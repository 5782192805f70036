package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import data.ContentRepository;
import app.requests.RequestCallback;
import app.security.StringResolver;

import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.DataRequestBody;
import cydarex.fourkplayer.models.WordModels;

import java.util.ArrayList;
import java.util.List;

import nf.pro;

/**
 * DNS settings dialog. Its lifecycle, click and data methods are native, so only the fields and
 * signatures below are visible here.
 */
public class DnsFragment extends DialogFragment implements View.OnClickListener, RequestCallback {

    public WordModels wordModel = new WordModels();
    public ContentRepository sessionManager;
    public AppInfoModel appInfo;
    public List itemList = new ArrayList<>();
    public Context context;

    // UI Components
    public Button saveButton, cancelButton, applyButton;
    public EditText primaryDnsInput, secondaryDnsInput, urlInput, portInput;
    public TextView primaryDnsText, secondaryDnsText, primaryDnsLabel, secondaryDnsLabel, titleText, hintText, statusText;

    public boolean enabled = true;
    /**
     * Only secondaryDns starts from a resolved default; the other DNS strings start empty.
     */
    public String primaryDns = "", secondaryDns = StringResolver.resolve("ScKit-273c16c00de74cdaba9c8de4a0fea54e", "ScKit-17e0ed7a0905e8ff");
    public String dnsUrl = "", dnsName = "", dnsPort = "", dnsExtra = "";

    /**
     * -1 means no item is selected.
     */
    public int selectedIndex = -1;

    public DnsAdapter dnsAdapter;

    // registers the native method bodies of this class
    static {
        pro.classesInit0(8);
    }

    public DnsFragment() {

    }

    @Override
    public final native void v(Bundle savedInstanceState);

    @Override
    public final native View w(LayoutInflater inflater, ViewGroup container);

    @Override
    public final native void onClick(View view);

    @Override
    public final native void d(DataRequestBody data, int position);

    public final native void S(String value);

    public final native void T();

    public native String getDNS();

    public native String getDNSURL();

    public final native void U();
}
