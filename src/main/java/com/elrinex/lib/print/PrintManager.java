/*
 * Coordinates printing over Bluetooth through one shared instance. printImage prints at once when
 * the BtService reports connected, refuses while it reports printing, and otherwise starts a
 * connection. Connection progress comes back as messages to mhandler. It shows and dismisses the
 * connecting dialog, stores the connected printer address for next time, then replays the pending
 * print with the remembered interface and fields. Status bytes read from the printer become toasts
 * and update PrintService's buffer flag.
 */
package com.elrinex.lib.print;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

public class PrintManager {
    /**
     * Message types sent from the BtService handler
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * MESSAGE_STATE_CHANGE carries the new BtService state in arg1; MESSAGE_READ carries the
     * received bytes in obj.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;

    private static PrintManager sManager;

    private boolean mCheckState = false;

    private BtService mBtService = null;
    private Context mContext;
    private PrintImageInterface mCurrentInterface;
    private Dialog blueDialog;
    private SharedPreferences mPreferences;

    /**
     * A null mName means the pending print should go through the info dialog. A non-null value
     * means the fields were supplied and are reused after connecting.
     */
    private String mName = null;
    private String mSex = null;
    private String mAge = null;

    private boolean isWrite = false;

    /**
     * Private constructor
     */
    private PrintManager(Context context) {
        mBtService = new BtService(context, mhandler);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Creates the instance on first use only. Every call replaces the stored context, so later
     * toasts and dialogs attach to the latest caller's context. BtService and the preferences keep
     * the context from the first call.
     */
    public static PrintManager getManager(Context context) {
        if (sManager == null) {
            sManager = new PrintManager(context);
        }
        sManager.mContext = context;
        return sManager;
    }

    public BtService getBtService() {
        return mBtService;
    }

    public void setCheckState(boolean mCheckState) {
        this.mCheckState = mCheckState;
    }

    private void ShowMsg(String showMsg) {
        Toast.makeText(mContext, showMsg, Toast.LENGTH_SHORT).show();
    }

    public void printImage(PrintImageInterface interfaces) {
        mCurrentInterface = interfaces;
        // Cleared so that, if a connection has to be made first, the state 6 handler replays this
        // overload and shows the info dialog.
        mName = null;
        // 3: connected, 9: printing
        if (mBtService.getState() == 3) {
            PrintDialogUtils.showPrintInfoDialog(mContext, interfaces, mBtService);
        } else if (mBtService.getState() == 9) {
            Toast.makeText(mContext, "正在打印,请您结束后再打印", Toast.LENGTH_SHORT).show();
        } else {
            connectPrint();
        }

    }

    public void printImage(PrintImageInterface interfaces, String name, String sex, String age) {
        mCurrentInterface = interfaces;
        mName = name;
        mSex = sex;
        mAge = age;
        // 3: connected, 9: printing
        if (mBtService.getState() == 3) {
            // 执行打印操作
            Bitmap image = interfaces.getBitmap(false, name, sex, age);
            mBtService.printImage(image);
        } else if (mBtService.getState() == 9) {
            Toast.makeText(mContext, "正在打印,请您结束后再打印", Toast.LENGTH_SHORT).show();
        } else {
            connectPrint();
        }

    }

    public boolean isPrinting() {
        return mBtService.getState() == 9;
    }

    /**
     * Always asks the system to enable Bluetooth and sends the OPEN_BLUE_BROADCAST intent. It then
     * returns whether the adapter is enabled at that moment; if it was off, connectPrint goes no
     * further on this call.
     */
    private boolean checkAdapter() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Intent in = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        mContext.startActivity(in);
        Intent registIntent = new Intent("OPEN_BLUE_BROADCAST");
        mContext.sendBroadcast(registIntent);
        return bluetoothAdapter.isEnabled();
    }

    private void connectPrint() {
        // 2: already connecting
        if (mBtService.getState() == 2) {
            return;
        }
        if (checkAdapter()) {
            // An empty default fails checkBluetoothAddress. So with no stored printer the user
            // picks one from BindPrintDialog, and the picked value is passed to connect.
            String address = mPreferences.getString("print_mac", "");
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                mBtService.connect(address);
            } else {
                // 没有数据，重新选择设备
                BindPrintDialog bindPrintDialog = BindPrintDialog.createDialog(mContext, new BindPrintDialog.RemoteListener() {
                    @Override
                    public void select(String name) {
                        mBtService.connect(name);
                    }
                });
                bindPrintDialog.setCanceledOnTouchOutside(false);
                bindPrintDialog.show();
            }
        }
    }


    /**
     * Handler(Callback) binds to the Looper of the thread constructing PrintManager. As a field
     * initializer it is set before the constructor body hands it to BtService. Returning false
     * lets the Handler's own handleMessage run afterwards.
     */
    private final Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {
                        case -1:
                            Log.e("print_write", "正在打印中++++++++++++++++++");
                            break;
                        case 2:
                            // connecting
                            blueDialog = PrintDialogUtils.openConnectPrintDialog(mContext);
                            // openConnectPrintDialog already shows the dialog; the reference is
                            // kept so states 4, 5 and 6 can dismiss it.
                            blueDialog.show();
                            break;
                        case 5:
                            // connect failed
                            if (blueDialog != null) {
                                blueDialog.dismiss();
                                blueDialog = null;
                            }
                            Toast.makeText(mContext, R.string.connect_print_failed, Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            // connection lost
                            if (blueDialog != null) {
                                blueDialog.dismiss();
                                blueDialog = null;
                            }
                            Toast.makeText(mContext, R.string.connect_print_lost, Toast.LENGTH_SHORT).show();

                            break;
                        case 6:
                            // connected: remember the printer and resume the pending print
                            mPreferences.edit().putString("print_mac", (String) msg.obj).apply();
                            // The pending print resumes only while a connecting dialog is still
                            // open, which holds after a state 2 message on this instance.
                            if (blueDialog != null) {
                                blueDialog.dismiss();
                                blueDialog = null;
                                if (mName == null){
                                    printImage(mCurrentInterface);
                                }else {
                                    printImage(mCurrentInterface,mName,mSex,mAge);
                                }

                            }
                            Toast.makeText(mContext, R.string.connect_print_success, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;
                case MESSAGE_WRITE:
                    break;
                case MESSAGE_READ:
                    byte[] buf = (byte[]) msg.obj;
                    // Only the first byte is examined. 0x13 and 0x11 also set or clear
                    // PrintService.isFUll, and 0x08, 0x04 and 0x02 only show a status toast. Any
                    // other value is ignored.
                    if (buf[0] == 0x13) {
                        PrintService.isFUll = true;
                        ShowMsg(mContext.getResources().getString(R.string.str_printer_state)
                                + ":"
                                + mContext.getResources().getString(
                                R.string.str_printer_bufferfull));
                    } else if (buf[0] == 0x11) {
                        PrintService.isFUll = false;
                        ShowMsg(mContext.getResources().getString(R.string.str_printer_state)
                                + ":"
                                + mContext.getResources().getString(
                                R.string.str_printer_buffernull));
                    } else if (buf[0] == 0x08) {
                        ShowMsg(mContext.getResources().getString(R.string.str_printer_state)
                                + ":"
                                + mContext.getResources().getString(R.string.str_printer_nopaper));
                    } else if (buf[0] == 0x04) {
                        ShowMsg(mContext.getResources().getString(R.string.str_printer_state)
                                + ":"
                                + mContext.getResources().getString(
                                R.string.str_printer_hightemperature));
                    } else if (buf[0] == 0x02) {
                        ShowMsg(mContext.getResources().getString(R.string.str_printer_state)
                                + ":"
                                + mContext.getResources().getString(
                                R.string.str_printer_lowpower));
                    }
                    break;
            }
            return false;
        }
    });

}
