package devices;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.UUID;

/**
 * Device stand-in: an RFCOMM socket to a simulated classic device carries the app's writes to the
 * device and the device's frames back to the socket's input stream.
 */
@Implements(BluetoothDevice.class)
public class SimDeviceShadow extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice mReal;

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        SimDevice device = SimBluetooth.find(mReal.getAddress());
        if (device == null || device.isLe()) {
            return reflector(DeviceReflector.class, mReal).createInsecureRfcommSocketToServiceRecord(uuid);
        }
        // For a simulated classic device the uuid is ignored and no service record is looked up,
        // unlike Android, where the socket's connect() uses the UUID in an SDP query to find the
        // channel.
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowBluetoothSocket ss = Shadow.extract(socket);
        ss.setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                device.receive(new byte[]{(byte) b});
            }

            @Override
            public void write(byte[] b, int off, int len) {
                device.receive(SimDevice.slice(b, off, len));
            }
        });
        PipedOutputStream toApp = ss.getInputStreamFeeder();
        device.linkUp(new SimDevice.Link() {
            @Override
            public void deliver(byte[] bytes) throws IOException {
                toApp.write(bytes);
                toApp.flush();
            }

            @Override
            public boolean alive() {
                return socket.isConnected();
            }
        });
        SimBluetooth.linked(device, () -> {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed already
            }
        });
        return socket;
    }

    @ForType(BluetoothDevice.class)
    interface DeviceReflector {
        @Direct
        BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid);
    }
}
