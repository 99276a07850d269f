/*
 * Shows a dialog that lists Bluetooth devices and reports the one the user picks, by address, to a
 * listener. The list starts with bonded devices of one fixed name. The scan button toggles classic
 * discovery. While scanning, a receiver adds found devices that either carry that name or are
 * unnamed with an address starting with a fixed prefix. The mScanning flag, the receiver's
 * registration and the button label all change together inside scanDevice. Dismissing the dialog
 * unregisters the receiver.
 */
package com.elrinex.lib.print;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class BindPrintDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Button mScanButton;
	private ListView mListView;
	private LeDeviceListAdapter mAdapter;
	private RemoteListener mListener;
	private boolean mScanning = false;
	/**
	 * A discovery-finished broadcast ends scanning. Every other broadcast is treated as a
	 * found-device broadcast, filtered, and refreshes the list only if accepted.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				scanDevice(false);
				return;
			}
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			String name = device.getName();
			String address = device.getAddress();
			Log.e("DfthPrint", "name-->" + name + "--address-->" + address);
			if (address == null) {
				return;
			}
			// Unnamed devices are accepted only by address prefix, compared after lowercasing.
			if (name == null && device.getAddress().toLowerCase().startsWith("00:0d")) {
				mAdapter.addDevice(device);
				mAdapter.notifyDataSetChanged();
				return;
			}
			if ("QSPrinter".equalsIgnoreCase(name)) {
				mAdapter.addDevice(device);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Private, so instances come from createDialog, which supplies the dialog style.
	 */
	private BindPrintDialog(Context context, int theme,RemoteListener listener) {
		super(context, theme);
		mListener = listener;
        mAdapter = new LeDeviceListAdapter();
        View view = LayoutInflater.from(context).inflate(R.layout.scan_dialog, null);
        mListView = (ListView) view.findViewById(R.id.scan_list);
        mScanButton = (Button) view.findViewById(R.id.scan_button);
        mListView.setAdapter(mAdapter);
        setContentView(view);
        mScanButton.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        // Runs on every dismiss, including after a selection, so the receiver is dropped with the
        // dialog.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
        	@Override
        	public void onDismiss(DialogInterface dialog) {
        		unRegisterReceiver();
        	}
        });
	}

	public static BindPrintDialog createDialog(Context context,RemoteListener listener) {
		return new BindPrintDialog(context, R.style.dfth_print_custom_dialog_style, listener);
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		getContext().registerReceiver(mReceiver, filter);
	}

	/**
	 * Context.unregisterReceiver throws when the receiver is not registered; this is caught
	 * because the method runs both when scanning stops and on dismiss.
	 */
	private void unRegisterReceiver() {
		try {
			getContext().unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (mScanning) {
			scanDevice(false);
		} else {
			// Starting a new scan clears the list, including the bonded devices loaded at
			// construction.
			mAdapter.clear();
			scanDevice(true);
		}
	}

	/**
	 * With true, it starts discovery unless it is already running and registers the receiver. With
	 * false, it cancels any running discovery and unregisters. Both paths then update the button
	 * label and refresh the list.
	 */
	private void scanDevice(boolean isScanning) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (isScanning) {
			if(!adapter.isDiscovering()) {
				adapter.startDiscovery();
			}
			registerReceiver();
			mScanning = true;
		} else {
			mScanning = false;
			if(adapter.isDiscovering()) {
				adapter.cancelDiscovery();
			}
			unRegisterReceiver();
		}
		setButton();
		mAdapter.notifyDataSetChanged();
	}

	private void setButton() {
		int res = mScanning?R.string.print_stop:R.string.print_scan;
		mScanButton.setText(res);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BluetoothDevice device = mAdapter.getDevice(position);
		if (device == null) {
			return;
		}
		// Discovery is stopped before the address goes to the listener and the dialog closes.
		if (mScanning) {
			scanDevice(false);
		}
		if (mListener != null) {
			mListener.select(device.getAddress());
		}
		dismiss();
	}

	public interface RemoteListener {
		void select(String remote);
	}
	
	private class LeDeviceListAdapter extends BaseAdapter {

		private LayoutInflater mInflator;
		private ArrayList<BluetoothDevice> mLeDevices;

		public LeDeviceListAdapter() {
			mInflator = LayoutInflater.from(BindPrintDialog.this.getContext());
			init();
		}

		/**
		 * Seeds the list with bonded devices whose name matches exactly, case-sensitively, unlike
		 * the receiver's case-insensitive check.
		 */
		private void init() {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			mLeDevices = new ArrayList<BluetoothDevice>();
			for (BluetoothDevice bd : adapter.getBondedDevices()) {
				if ("QSPrinter".equals(bd.getName())) {
					mLeDevices.add(bd);
				}
			}
		}

		public void addDevice(BluetoothDevice device) {
			// BluetoothDevice equality compares addresses, so a device reported twice is listed
			// once.
			if (!mLeDevices.contains(device)) {
				mLeDevices.add(device);
			}
		}

		public BluetoothDevice getDevice(int position) {
			return mLeDevices.get(position);
		}

		public void clear() {
			mLeDevices.clear();
		}

		@Override
		public int getCount() {
			return mLeDevices.size();
		}

		@Override
		public Object getItem(int i) {
			return mLeDevices.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				// New rows inflate the layout and cache their two TextViews in a ViewHolder tag;
				// recycled rows reuse that holder.
				view = mInflator.inflate(R.layout.listitem_device, null);
				holder = new ViewHolder();
				holder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
				holder.deviceName = (TextView) view.findViewById(R.id.device_name);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			BluetoothDevice device = mLeDevices.get(i);
			String deviceName = device.getName();
			// The name row is set to a fixed string resource, not the device's own name, and only
			// when the device's name is non-empty.
			if (deviceName != null && deviceName.length() > 0)
				holder.deviceName.setText(R.string.print_name);
			holder.deviceAddress.setText(device.getAddress());
			return view;
		}
	}

	static class ViewHolder {
		TextView deviceName;
		TextView deviceAddress;
	}

}
