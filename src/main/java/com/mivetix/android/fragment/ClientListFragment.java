package com.mivetix.android.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;

import com.mivetix.android.R;
import com.mivetix.android.adapter.ClientAdapter;
import com.mivetix.android.controller.LoginController;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.model.Client;
import com.mivetix.android.framework.account.model.ClientList;
import com.mivetix.android.helper.CredentialsHolder;

import java.util.Collections;
import java.util.List;

/**
 * Client selection dialog fragment.
 * Allows the user to select one of the linked clients.
 */
public class ClientListFragment extends DialogFragment
    implements DialogInterface.OnClickListener {

  @Nullable
  private LoginController loginController;

  @NonNull
  private List<Client> clients = Collections.emptyList();

  /**
   * Any tap outside the client list or on a null entry selects nothing, but the dialog is still
   * dismissed.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    // Check that the selected item is within the client list.
    if(which >= 0 && which < clients.size()) {
      Client client = clients.get(which);
      if(client != null) {
        // The client id is stored before resume() is called.
        CredentialsHolder.getInstance().setClient(client.getId());
        Mivetix.getInstance().resume();
      }
    }

    // Release the fragment either way.
    dismiss();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Get the client list.
    Bundle argument = getArguments();
    // Reset before reading the arguments, so the list stays empty when the arguments or the
    // "model:client_list" parcelable are missing.
    clients = Collections.emptyList();
    if(argument != null) {
      ClientList clientList = argument.getParcelable("model:client_list");
      if(clientList != null) {
        clients = clientList.getClients();
      }
    }

    // Build and display the dialog.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.linked_accounts);
    builder.setAdapter(new ClientAdapter(getActivity(), clients), this);

    return builder.show();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Every dismissal cancels the login, including the one that follows a selection in onClick.
    if(loginController != null) {
      loginController.cancelLogin(null);
    }

    clients.clear();
  }

  /**
   * Sets the login controller whose login is cancelled when the dialog is dismissed.
   * @param loginController the loginController to provide to the fragment.
   */
  public void setLoginController(@Nullable LoginController loginController) {
    this.loginController = loginController;
  }
}
