/*
 * Stand-in for androidx.viewbinding's ViewBinding, which the registries here do not serve: the
 * interface that the hand-written binding classes in databinding/ implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
