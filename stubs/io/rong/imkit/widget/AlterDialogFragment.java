/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * A two-button alert (title, message, cancel and ok texts) reporting the tapped button.
 */
package io.rong.imkit.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

public class AlterDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CANCEL = "cancel";
    private static final String ARG_OK = "ok";

    private AlterDialogBtnListener mListener;

    public static AlterDialogFragment newInstance(String title, String message, String cancelBtnText, String okBtnText) {
        AlterDialogFragment fragment = new AlterDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_CANCEL, cancelBtnText);
        args.putString(ARG_OK, okBtnText);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnAlterDialogBtnListener(AlterDialogBtnListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(args.getString(ARG_TITLE))) {
            builder.setTitle(args.getString(ARG_TITLE));
        }
        builder.setMessage(args.getString(ARG_MESSAGE));
        if (!TextUtils.isEmpty(args.getString(ARG_CANCEL))) {
            builder.setNegativeButton(args.getString(ARG_CANCEL), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onDialogNegativeClick(AlterDialogFragment.this);
                    }
                }
            });
        }
        builder.setPositiveButton(args.getString(ARG_OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.onDialogPositiveClick(AlterDialogFragment.this);
                }
            }
        });
        return builder.create();
    }

    public void show(FragmentManager manager) {
        show(manager, "AlterDialogFragment");
    }

    public interface AlterDialogBtnListener {
        void onDialogPositiveClick(AlterDialogFragment dialog);

        void onDialogNegativeClick(AlterDialogFragment dialog);
    }
}
