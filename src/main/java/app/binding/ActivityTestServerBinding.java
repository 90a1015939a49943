/*
 * Binds the server test screen's views to typed fields. inflate builds
 * R.layout.activity_test_server, optionally adds it to a parent, and passes the root to bind. bind
 * looks up each of the eighteen child views by id and hands them, with the root, to the private
 * constructor. Since the fields are public and final, callers read the views straight after one
 * bind call. bind stops at the first missing id, so no partly filled binding is ever returned.
 * getDeviceSpinner and getServerSpinner return the same spinners as the matching fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.samsung.android.forest.R;

/**
 * View binding of R.layout.activity_test_server: the server test screen: service id, server and device choosers, one button per sync call, and the result log.
 */
public final class ActivityTestServerBinding implements ViewBinding {
    /**
     * Holds the same object as bind's rootView argument, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout rootView;
    /**
     * Text field holding the service id typed on the screen.
     */
    public final EditText etServiceId;
    public final Spinner spServerChooser;
    public final Spinner spDeviceChooser;
    public final Button btSyncAllData;
    public final Button btUploadAllData;
    public final Button btDownloadAllDataForEntireDevice;
    public final Button btDownloadAllDataForChosenDevice;
    public final Button btRegisterDevice;
    public final Button btLeaveService;
    public final Button btDownloadUsageData;
    public final Button btUploadUsageData;
    public final Button btDownloadDevices;
    public final Button btDownloadAppTimers;
    public final Button btUploadAppTimer;
    public final Button btUploadPkgs;
    public final Button btDownloadPkgs;
    /**
     * Button, like the others, which bind takes from the layout; this class sets no listeners on
     * it.
     */
    public final Button btRequestToUploadData;
    /**
     * Text view at the end of the layout that the class javadoc calls the result log.
     */
    public final TextView tvObserver;

    /**
     * Private, so bind is the only way to build an instance; it only stores references.
     */
    private ActivityTestServerBinding(LinearLayout rootView, EditText etServiceId, Spinner spServerChooser, Spinner spDeviceChooser, Button btSyncAllData, Button btUploadAllData, Button btDownloadAllDataForEntireDevice, Button btDownloadAllDataForChosenDevice, Button btRegisterDevice, Button btLeaveService, Button btDownloadUsageData, Button btUploadUsageData, Button btDownloadDevices, Button btDownloadAppTimers, Button btUploadAppTimer, Button btUploadPkgs, Button btDownloadPkgs, Button btRequestToUploadData, TextView tvObserver) {
        this.rootView = rootView;
        this.etServiceId = etServiceId;
        this.spServerChooser = spServerChooser;
        this.spDeviceChooser = spDeviceChooser;
        this.btSyncAllData = btSyncAllData;
        this.btUploadAllData = btUploadAllData;
        this.btDownloadAllDataForEntireDevice = btDownloadAllDataForEntireDevice;
        this.btDownloadAllDataForChosenDevice = btDownloadAllDataForChosenDevice;
        this.btRegisterDevice = btRegisterDevice;
        this.btLeaveService = btLeaveService;
        this.btDownloadUsageData = btDownloadUsageData;
        this.btUploadUsageData = btUploadUsageData;
        this.btDownloadDevices = btDownloadDevices;
        this.btDownloadAppTimers = btDownloadAppTimers;
        this.btUploadAppTimer = btUploadAppTimer;
        this.btUploadPkgs = btUploadPkgs;
        this.btDownloadPkgs = btDownloadPkgs;
        this.btRequestToUploadData = btRequestToUploadData;
        this.tvObserver = tvObserver;
    }

    /**
     * Part of the ViewBinding contract; it returns the root that was passed to bind.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root gets no layout params from any parent and is not
     * added anywhere.
     */
    public static ActivityTestServerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since parent.addView is called on it.
     */
    public static ActivityTestServerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. LayoutInflater would otherwise
        // return the parent instead of the layout's root, and bind and the LinearLayout cast need
        // the layout's own root. The parent is still passed so the root gets layout params
        // generated by that parent.
        View root = inflater.inflate(R.layout.activity_test_server, parent, false);
        if (attachToParent) {
            // The root is attached by hand only after inflation, so the returned binding's root is
            // the child that was added.
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout missing any required id fails with the same
        // exception as a direct bind call.
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static ActivityTestServerBinding bind(View rootView) {
        // Needs a starting value because it is reassigned inside each lookup's argument. That way
        // the exception message names the id of the lookup that just failed.
        int id = 0;
        // The assignment in the argument runs before the lookup. For example, if et_serviceId is
        // absent, id already holds R.id.et_serviceId when the message is built.
        EditText etServiceId = ViewBindings.findChildViewById(rootView, id = R.id.et_serviceId);
        if (etServiceId == null) {
            // getResourceName turns the numeric id into its full resource name for the message.
            // Lookups run in field order, so only the first missing view is reported.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Spinner spServerChooser = ViewBindings.findChildViewById(rootView, id = R.id.sp_server_chooser);
        if (spServerChooser == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Spinner spDeviceChooser = ViewBindings.findChildViewById(rootView, id = R.id.sp_device_chooser);
        if (spDeviceChooser == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Button btSyncAllData = ViewBindings.findChildViewById(rootView, id = R.id.bt_syncAllData);
        if (btSyncAllData == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Button btUploadAllData = ViewBindings.findChildViewById(rootView, id = R.id.bt_uploadAllData);
        if (btUploadAllData == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The field name and the layout id differ here: this button comes from
        // R.id.bt_download_all_data.
        Button btDownloadAllDataForEntireDevice = ViewBindings.findChildViewById(rootView, id = R.id.bt_download_all_data);
        if (btDownloadAllDataForEntireDevice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The chosen-device counterpart of the previous button, taken from
        // R.id.bt_download_all_data_for_chosen_device.
        Button btDownloadAllDataForChosenDevice = ViewBindings.findChildViewById(rootView, id = R.id.bt_download_all_data_for_chosen_device);
        if (btDownloadAllDataForChosenDevice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Button btRegisterDevice = ViewBindings.findChildViewById(rootView, id = R.id.bt_register_device);
        if (btRegisterDevice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Button btLeaveService = ViewBindings.findChildViewById(rootView, id = R.id.bt_leave_service);
        if (btLeaveService == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Button btDownloadUsageData = ViewBindings.findChildViewById(rootView, id = R.id.bt_download_usage_data);
        if (btDownloadUsageData == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Button btUploadUsageData = ViewBindings.findChildViewById(rootView, id = R.id.bt_upload_usage_data);
        if (btUploadUsageData == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Button btDownloadDevices = ViewBindings.findChildViewById(rootView, id = R.id.bt_download_devices);
        if (btDownloadDevices == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Button btDownloadAppTimers = ViewBindings.findChildViewById(rootView, id = R.id.bt_download_app_timers);
        if (btDownloadAppTimers == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Button btUploadAppTimer = ViewBindings.findChildViewById(rootView, id = R.id.bt_upload_app_timer);
        if (btUploadAppTimer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Button btUploadPkgs = ViewBindings.findChildViewById(rootView, id = R.id.bt_upload_pkgs);
        if (btUploadPkgs == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        Button btDownloadPkgs = ViewBindings.findChildViewById(rootView, id = R.id.bt_download_pkgs);
        if (btDownloadPkgs == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The last button looked up; any missing view before it would already have thrown.
        Button btRequestToUploadData = ViewBindings.findChildViewById(rootView, id = R.id.bt_request_to_upload_data);
        if (btRequestToUploadData == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The result log is looked up last, so it is reported only when every earlier view is
        // present.
        TextView tvObserver = ViewBindings.findChildViewById(rootView, id = R.id.tv_observer);
        if (tvObserver == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Casts the root to LinearLayout. A layout whose root is another type throws
        // ClassCastException here, after all the child lookups have passed.
        return new ActivityTestServerBinding((LinearLayout) rootView, etServiceId, spServerChooser, spDeviceChooser, btSyncAllData, btUploadAllData, btDownloadAllDataForEntireDevice, btDownloadAllDataForChosenDevice, btRegisterDevice, btLeaveService, btDownloadUsageData, btUploadUsageData, btDownloadDevices, btDownloadAppTimers, btUploadAppTimer, btUploadPkgs, btDownloadPkgs, btRequestToUploadData, tvObserver);
    }

    /** The device chooser (= spDeviceChooser): the device the per-device buttons act on. */
    public Spinner getDeviceSpinner() {
        // Returns the same instance as the public field, so a listener set through either one acts
        // on the same spinner.
        return spDeviceChooser;
    }

    /** The server chooser (= spServerChooser). */
    public Spinner getServerSpinner() {
        // Same instance as spServerChooser; no lookup happens here.
        return spServerChooser;
    }
}
