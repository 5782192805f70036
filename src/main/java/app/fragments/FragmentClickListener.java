/*
 * Routes clicks in the account dialog by index: 0 (root view) and 1 (row) dismiss the dialog, and
 * any other index, the pay button's 2, only dereferences the fragment's parentController.
 */
package app.fragments;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener
{
    public final AccountInfoFragment fragment;
    public final int index;

    public FragmentClickListener(AccountInfoFragment accountInfoFragment, int i)
    {
        this.index = i;
        this.fragment = accountInfoFragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch (index)
        {
            case 0:
                fragment.dismiss();
                return;
            case 1:
                fragment.dismiss();
                return;
            default:
                // only requires the parent controller to be set
                AccountInfoFragment accountInfoFragment = fragment;
                accountInfoFragment.parentController.getClass();
        }
    }
}
