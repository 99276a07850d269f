package com.elrinex.monitor.activity.start;

import android.app.QueuedWork;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.network.RealDfthService;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import devices.SimBluetooth;
import devices.SimDevice;
import devices.SimDfuTarget;
import devices.SimRecording;
import devices.SimUsbRecorder;
import devices.SimWeChat;
import server.Backend;

/**
 * The start command (README "Start the app"): starts the backend stand-in, then the app as Android
 * would (Application, then the launcher activity), prints the screen, runs the given steps and prints
 * the screen after each. The app's files (preferences, database) and the backend's store live in the
 * data folder, so a later run goes on where this one stopped.
 * <p>
 * -Dapp.data=FOLDER (default app-data), -Dapp.server=false (no backend), -Dapp.steps="STEP;STEP..."
 * with steps click:ID|TEXT, type:ID=TEXT, wait:SECONDS, back, and what the world outside the app does:
 * allow, open:CLASS, scan:TEXT, pick:FILE, usb, bluetooth:on|off, device:SN:FIELD=VALUE; {sms:PHONE} in
 * a text stands for the last code the backend sent to that phone. The phone has the device stand-ins on
 * the air and the WeChat stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SimUsbRecorder.Connection.class, SimDfuTarget.class}, instrumentedPackages = "no.nordicsemi.android.dfu")
public class AppRunner {

    @Test
    public void run() throws Exception {
        File data = new File(System.getProperty("app.data", "app-data")).getAbsoluteFile();
        Context context = RuntimeEnvironment.getApplication();
        Path appDir = context.getDataDir().toPath();
        Path saved = new File(data, "android").toPath();
        copy(saved, appDir);
        // the permissions the user allowed stay allowed, as on a phone
        Path granted = new File(data, "granted-permissions").toPath();
        if (Files.exists(granted)) {
            List<String> allowed = Files.readAllLines(granted);
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(allowed.toArray(new String[0]));
            org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(allowed.contains(android.Manifest.permission.SCHEDULE_EXACT_ALARM));
        }

        Backend backend = null;
        if (!"false".equals(System.getProperty("app.server"))) {
            backend = Backend.start(0, new File(data, "backend"));
            System.setProperty("monitor.baseUrl", backend.url());
            System.out.println("[start] backend stand-in at " + backend.url());
        }
        System.out.println("[start] data folder " + data);
        SimBluetooth.factoryDevices();
        SimWeChat.install();
        AppDriver.otherProcessService(FileDownloadService.SeparateProcessService.class);
        try {
            AppDriver driver = new AppDriver().launch();
            System.out.print(driver.screen());
            String steps = System.getProperty("app.steps", "");
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                System.out.println("> " + step);
                run(driver, backend, step);
                SimWeChat.handle(driver.outside);
                driver.settle();
                System.out.print(driver.screen());
            }
        } finally {
            QueuedWork.waitToFinish();
            delete(saved);
            copy(appDir, saved);
            List<String> allowed = new ArrayList<>();
            for (String p : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) allowed.add(p);
            }
            Files.write(granted, allowed);
            if (backend != null) {
                backend.stop();
            }
        }
    }

    private static void run(AppDriver driver, Backend backend, String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : sms(backend, step.substring(colon + 1));
        switch (verb) {
            case "click":
                driver.click(arg);
                break;
            case "type":
                int eq = arg.indexOf('=');
                driver.type(arg.substring(0, eq), arg.substring(eq + 1));
                break;
            case "wait":
                driver.live(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
                break;
            case "back":
                driver.back();
                break;
            case "allow":
                driver.allow();
                break;
            case "open":
                driver.open(arg);
                break;
            case "scan":
                driver.scan(arg);
                break;
            case "pick":
                driver.pick(new File(arg).getAbsoluteFile());
                break;
            case "bluetooth":
                // the user switches the phone's Bluetooth on or off
                if ("off".equals(arg)) BluetoothAdapter.getDefaultAdapter().disable(); else BluetoothAdapter.getDefaultAdapter().enable();
                driver.settle();
                break;
            case "device":
                // what happens at a device: SN:FIELD=VALUE, e.g. its battery runs low (battery=4), its leads come off (leadOff=true)
                String[] at = arg.split("[:=]");
                java.lang.reflect.Field field = SimDevice.class.getField(at[1]);
                field.set(SimBluetooth.find(at[0]), field.getType() == boolean.class ? (Object) Boolean.parseBoolean(at[2])
                        : field.getType() == int.class ? (Object) Integer.parseInt(at[2]) : at[2]);
                driver.settle();
                break;
            case "usb":
                // a storage recorder holding this user's plan, begun 3 minutes ago and finished, is plugged in
                long begin = System.currentTimeMillis() - 180_000L;
                String eid = ((RealDfthService) DfthSDKManager.getManager().getDfthService())
                        .createECG(UserUtil.getMID(), 1, begin, "0", "", "").syncExecute().mData.id;
                new SimUsbRecorder(new SimRecording(eid, UserUtil.getMID(), "EH2024000099", (int) (begin / 1000), 90, 70),
                        "C0:11:22:33:44:99").plugIn();
                driver.settle();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private static String sms(Backend backend, String text) {
        Matcher m = Pattern.compile("\\{sms:(\\d+)\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String code = backend == null ? null : backend.latestCode(m.group(1));
            m.appendReplacement(sb, code == null ? "" : code);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
