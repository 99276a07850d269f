package com.elrinex.monitor.activity.start;

import android.app.QueuedWork;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.network.RealDfthService;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import devices.SimBluetooth;
import devices.SimDevice;
import devices.SimDfuTarget;
import devices.SimOximeter;
import devices.SimRecording;
import devices.SimUsbRecorder;
import devices.SimWeChat;
import devices.SimYcMeter;
import server.Backend;

/**
 * The start command (README "Start the app"): starts the backend stand-in, then the app as Android
 * would (Application, then the launcher activity), prints the screen, runs the given steps and prints
 * the screen after each. The app's files (preferences, database, external storage) and the backend's store
 * live in the data folder, so a later run goes on where this one stopped. The phone is set to Chinese (China).
 * <p>
 * -Dapp.data=FOLDER (default app-data), -Dapp.server=false (no backend), -Dapp.steps="STEP;STEP..."
 * with steps click:ID|TEXT[*N], type:ID=TEXT, wait:SECONDS, back, and what the world outside the app does:
 * allow, open:CLASS[?NAME=VALUE&...], scan:TEXT, pick:FILE, usb, bluetooth:on|off, device:SN:FIELD=VALUE, push:JSON, notification,
 * pull:down|up, drag:ID[:right|left|up|down], page:JSON; {sms:PHONE} in
 * a text stands for the last code the backend sent to that phone. The phone has the device stand-ins on
 * the air and the WeChat stand-in; what reaches WeChat ([WeChat]) or another app ([outside]) is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN", shadows = {SimUsbRecorder.Connection.class, SimDfuTarget.class}, instrumentedPackages = "no.nordicsemi.android.dfu")
public class AppRunner {

    @Test
    public void run() throws Exception {
        File data = new File(System.getProperty("app.data", "app-data")).getAbsoluteFile();
        Context context = RuntimeEnvironment.getApplication();
        Path appDir = context.getDataDir().toPath();
        Path saved = new File(data, "android").toPath();
        copy(saved, appDir);
        // the phone's external storage (where the SDK keeps its ECG files) stays too
        ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(new File(data, "external").toPath()));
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
            Set<Object> told = Collections.newSetFromMap(new IdentityHashMap<>());
            String steps = System.getProperty("app.steps", "");
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                System.out.println("> " + step);
                run(driver, backend, step);
                SimWeChat.handle(driver.outside);
                told(driver, told);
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
                // ID*N: the user's quick taps, N of them close together (each well within a second of the last), then the app settles
                Matcher taps = Pattern.compile("(.+)\\*(\\d+)").matcher(arg);
                if (!taps.matches()) {
                    driver.click(arg);
                    break;
                }
                for (int i = Integer.parseInt(taps.group(2)); i > 0; i--) driver.tap(taps.group(1));
                driver.settle();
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
                // CLASS?name=value&...: started by an Intent carrying these extras (see extras)
                int q = arg.indexOf('?');
                if (q < 0) driver.open(arg);
                else driver.start(new android.content.Intent().setClassName(RuntimeEnvironment.getApplication(), arg.substring(0, q)).putExtras(extras(arg.substring(q + 1))));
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
                SimDevice device = SimBluetooth.find(at[0]);
                if (reading(device, at[1], at[2].split(","))) {
                    driver.live(Duration.ofSeconds(1));
                    break;
                }
                java.lang.reflect.Field field = SimDevice.class.getField(at[1]);
                field.set(device, field.getType() == boolean.class ? Boolean.parseBoolean(at[2])
                        : field.getType() == int.class ? Integer.parseInt(at[2]) : at[2]);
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
            case "push":
                // a push message arrives with these extras, e.g. {"type":"2"}; its notification is shown
                driver.push(arg);
                break;
            case "notification":
                // the user taps the notification posted last
                driver.tapNotification();
                break;
            case "pull":
                // the user pulls the list shown down (refresh) or up (load more)
                if (!arg.equals("down") && !arg.equals("up")) throw new IllegalArgumentException("pull:down or pull:up, not " + step);
                driver.pull(arg.equals("down"));
                break;
            case "drag":
                // ID or ID:right|left|up|down (right if not given): a finger drag across the view
                String[] drag = arg.split(":");
                driver.drag(drag[0], drag.length > 1 ? drag[1] : "right");
                break;
            case "page":
                // the record page's script sends this message through the JS bridge, as its buttons do
                driver.page("receiveMessages", arg);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Prints what reached WeChat and the Intents handed to other apps since the last step, one line each. */
    private static void told(AppDriver driver, Set<Object> told) {
        for (SendMessageToWX.Req r : SimWeChat.shared()) {
            if (told.add(r)) System.out.println("[WeChat] share " + (r.message.mediaObject instanceof WXWebpageObject
                    ? ((WXWebpageObject) r.message.mediaObject).webpageUrl + " " : "") + r.message.title);
        }
        for (PayReq r : SimWeChat.payments()) {
            if (told.add(r)) System.out.println("[WeChat] pay " + r.prepayId);
        }
        for (Intent i : driver.outside) {
            if (told.add(i)) System.out.println((SimWeChat.PACKAGE.equals(i.getPackage()) ? "[WeChat] " : "[outside] ") + i.getAction()
                    + (i.getData() != null ? " " + i.getData() : "") + (i.getType() != null ? " " + i.getType() : "")
                    + (i.hasExtra(Intent.EXTRA_STREAM) ? " " + i.getParcelableExtra(Intent.EXTRA_STREAM) : ""));
        }
    }

    /**
     * The extras of open:CLASS?name=value&...: a whole number is an int, true or false a boolean, "text" in quotes text
     * (a number the screen reads as text), full.Class:{json} a Serializable bean of that class as Gson reads it, else text.
     */
    private static android.os.Bundle extras(String query) throws ClassNotFoundException {
        android.os.Bundle extras = new android.os.Bundle();
        for (String pair : query.split("&(?=[\\w.]+=)")) {
            String name = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            Matcher bean = Pattern.compile("([\\w.$]+):(\\{.*\\})").matcher(value);
            if (bean.matches()) extras.putSerializable(name, (java.io.Serializable) new com.google.gson.Gson().fromJson(bean.group(2), Class.forName(bean.group(1))));
            else if (value.matches("-?\\d+")) extras.putInt(name, Integer.parseInt(value));
            else if (value.equals("true") || value.equals("false")) extras.putBoolean(name, Boolean.parseBoolean(value));
            else extras.putString(name, value.replaceAll("^\"(.*)\"$", "$1"));
        }
        return extras;
    }

    /** A reading on a meter, as the user takes it: glucose or ketone (mmol/L) and lipids=TC,HDL,TG on a YC meter, spo2=SPO2,PULSE on the oximeter. */
    private static boolean reading(SimDevice d, String what, String[] v) {
        switch (what) {
            case "glucose": ((SimYcMeter) d).measureGlucose(Float.parseFloat(v[0])); return true;
            case "ketone": ((SimYcMeter) d).measureKetone(Float.parseFloat(v[0])); return true;
            case "lipids": ((SimYcMeter) d).measureLipids(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2])); return true;
            case "spo2": ((SimOximeter) d).measure(Integer.parseInt(v[0]), Integer.parseInt(v[1])); return true;
            default: return false;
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
