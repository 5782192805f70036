/*
 * One key listener shared by several dialogs, where kind picks the class that target is cast to
 * and the key rules for it. A kind that doesn't match target's class throws ClassCastException at
 * the cast. Every branch acts only on ACTION_DOWN, so the release of a key always returns false.
 * Returning true consumes the key, while false lets the dialog's default handling go on, including
 * its own focus moves and back handling. DnsFragment registers kind 0 here.
 */
package app.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

public final class FragmentKeyListener implements DialogInterface.OnKeyListener
{
    /**
     * Values 0 to 8 each pick one fragment class; any other value falls through to the
     * color-picker branch.
     */
    public final int kind;
    public final DialogFragment target;

    public FragmentKeyListener(DialogFragment dialogFragment, int i)
    {
        this.kind = i;
        this.target = dialogFragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (kind) {
            case 0:
                DnsFragment dnsFragment = (DnsFragment) target;
                dnsFragment.getClass();
                // Key releases are passed on untouched; only presses are inspected.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return false;
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Left is swallowed while the name, URL, apply or cancel view has focus.
                        // Nothing calls requestFocus, so focus simply stays where it is.
                        return dnsFragment.primaryDnsInput.hasFocus()
                                || dnsFragment.urlInput.hasFocus()
                                || dnsFragment.applyButton.hasFocus()
                                || dnsFragment.cancelButton.hasFocus();

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // The mirror rule for Right: the extra and port fields, apply and save
                        // keep focus.
                        return dnsFragment.secondaryDnsInput.hasFocus()
                                || dnsFragment.portInput.hasFocus()
                                || dnsFragment.applyButton.hasFocus()
                                || dnsFragment.saveButton.hasFocus();

                    default:
                        return false;
                }

            case 1:
                ResumeFragment resumeFragment = (ResumeFragment) target;
                resumeFragment.getClass();
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return false;
                // This branch tests the keyCode parameter, which carries the same code as
                // keyEvent.getKeyCode().
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Focus only leaves the center view by explicit request, left to leftView
                        // and right to rightView. From any other view the key goes to the default
                        // handling.
                        if (resumeFragment.centerView.hasFocus()) {
                            resumeFragment.leftView.requestFocus();
                            return true;
                        }
                        return false;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (resumeFragment.centerView.hasFocus()) {
                            resumeFragment.rightView.requestFocus();
                            return true;
                        }
                        return false;

                    default:
                        return false;
                }

            case 2:
                SettingsAdapter settingsAdapter = (SettingsAdapter) target;
                settingsAdapter.getClass();
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed after dismissing so the key isn't handled a second time by
                    // the default path.
                    settingsAdapter.dismiss();
                    return true;
                }
                return false;

            case 3:
                SimpleDialogFragment simpleDialog = (SimpleDialogFragment) target;
                simpleDialog.getClass();
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    simpleDialog.dismiss();
                    return true;
                }
                return false;

            case 4:
                ChoiceFragment choiceFragment = (ChoiceFragment) target;
                choiceFragment.getClass();
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (choiceFragment.centerView.hasFocus()) {
                            choiceFragment.leftView.requestFocus();
                            return true;
                        }
                        return false;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (choiceFragment.centerView.hasFocus()) {
                            choiceFragment.rightView.requestFocus();
                            return true;
                        }
                        return false;

                    default:
                        return false;
                }

            case 5:
                LanguagePickerFragment languagePickerFragment = (LanguagePickerFragment) target;
                languagePickerFragment.getClass();
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // From the language list, Left jumps to okButton and Right to
                        // cancelButton. From the buttons the keys go to default navigation.
                        if (languagePickerFragment.languageList.hasFocus()) {
                            languagePickerFragment.okButton.requestFocus();
                            return true;
                        }
                        return false;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (languagePickerFragment.languageList.hasFocus()) {
                            languagePickerFragment.cancelButton.requestFocus();
                            return true;
                        }
                        return false;

                    default:
                        return false;
                }

            case 6:
                LiveSearchFragment searchFragment = (LiveSearchFragment) target;
                searchFragment.getClass();
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return false;
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // The header is focusable only while it holds focus. Up from row 0 of the
                        // list makes it focusable first so that requestFocus can succeed, and Down
                        // takes that away again so ordinary list navigation can't land on it.
                        if (searchFragment.listView.hasFocus() && searchFragment.selectedPosition == 0) {
                            searchFragment.headerView.setFocusable(true);
                            searchFragment.headerView.requestFocus();
                            return true;
                        }
                        return false;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (searchFragment.headerView.hasFocus()) {
                            searchFragment.headerView.setFocusable(false);
                            searchFragment.listView.requestFocus();
                            return true;
                        }
                        return false;

                    default:
                        return false;
                }

            case 7:
                NoticeFragment noticeFragment = (NoticeFragment) target;
                noticeFragment.getClass();
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    noticeFragment.dismiss();
                    return true;
                }
                return false;

            case 8:
                ParentalCodeFragment parentalFragment = (ParentalCodeFragment) target;
                parentalFragment.getClass();
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    parentalFragment.dismiss();
                    return true;
                }
                return false;

            default:
                // Covers kind 9 and any other unmatched value.
                ColorPickerFragment colorPickerFragment = (ColorPickerFragment) target;
                colorPickerFragment.getClass();
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    colorPickerFragment.dismiss();
                    return true;
                }
                // Down inside the grid when backgroundIndex is above itemCount − 6 (with 30 items,
                // 25 to 29) asks for okButton's focus. It still returns false, so the default Down
                // handling runs as well.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                        && colorPickerFragment.colorGrid.hasFocus()
                        && colorPickerFragment.backgroundIndex > colorPickerFragment.adapter.getItemCount() - 6) {
                    colorPickerFragment.okButton.requestFocus();
                }
                return false;
        }
    }
}
