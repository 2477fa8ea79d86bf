// Stand-in for the support library's fragment base under its shortened name, on the framework's
// Fragment, so that the host's lifecycle reaches the overrides.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Forwards the framework Fragment's view creation, attach, create, destroy and activity-result
 * callbacks to the a and m methods, whose bodies here do nothing.
 */
public class g extends Fragment {

    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void a(Activity activity) {
    }

    public void a(Bundle savedInstanceState) {
    }

    public void m() {
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }

    public final Activity a() {
        return getActivity();
    }

    public final Resources b() {
        return getResources();
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        m();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        a(requestCode, resultCode, data);
    }
}
