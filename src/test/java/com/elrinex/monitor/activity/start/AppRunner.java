package com.elrinex.monitor.activity.start;

import android.app.QueuedWork;
import android.content.Context;

import com.elrinex.monitor.activity.testsupport.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import server.Backend;

/**
 * The start command (README "Start the app"): starts the backend stand-in, then the app as Android
 * would (Application, then the launcher activity), prints the screen, runs the given steps and prints
 * the screen after each. The app's files (preferences, database) and the backend's store live in the
 * data folder, so a later run goes on where this one stopped.
 * <p>
 * -Dapp.data=FOLDER (default app-data), -Dapp.server=false (no backend), -Dapp.steps="STEP;STEP..."
 * with steps click:ID|TEXT, type:ID=TEXT, wait:SECONDS, back; {sms:PHONE} in a text stands for the
 * last code the backend sent to that phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        File data = new File(System.getProperty("app.data", "app-data")).getAbsoluteFile();
        Context context = RuntimeEnvironment.getApplication();
        Path appDir = context.getDataDir().toPath();
        Path saved = new File(data, "android").toPath();
        copy(saved, appDir);

        Backend backend = null;
        if (!"false".equals(System.getProperty("app.server"))) {
            backend = Backend.start(0, new File(data, "backend"));
            System.setProperty("monitor.baseUrl", backend.url());
            System.out.println("[start] backend stand-in at " + backend.url());
        }
        System.out.println("[start] data folder " + data);
        devices.SimBluetooth.factoryDevices();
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
                System.out.print(driver.screen());
            }
        } finally {
            QueuedWork.waitToFinish();
            delete(saved);
            copy(appDir, saved);
            if (backend != null) {
                backend.stop();
            }
        }
    }

    private static void run(AppDriver driver, Backend backend, String step) {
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
                driver.waitFor(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
                break;
            case "back":
                driver.back();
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
