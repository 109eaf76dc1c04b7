// Stand-in for the Kiip reward SDK, which no registry serves: the fragment that shows a poptart,
// here as a plain dialog; a null poptart (no reward) shows nothing.
package me.kiip.sdk;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;

public class KiipFragmentCompat extends Fragment {

    public void showPoptart(Poptart poptart) {
        if (poptart == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage("You earned a reward!")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
