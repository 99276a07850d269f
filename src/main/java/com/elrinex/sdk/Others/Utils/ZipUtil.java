/*
 * Builds and extracts zip archives. The instance methods use org.apache.tools.zip with GBK-encoded
 * entry names and share one copy buffer plus the mZipOut, mZipFile and mReadedBytes fields, so one
 * instance must run one operation at a time. doZip(File[]) makes a flat archive, doZip(String,
 * String) makes a recursive one rooted at the folder name, and the two unzip methods extract into
 * a directory while renaming entries. The static helpers zip a single file with java.util.zip and
 * need no instance.
 */
package com.elrinex.sdk.Others.Utils;

import com.elrinex.watch.Logger.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.Deflater;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public class ZipUtil {
    private ZipOutputStream mZipOut;
    private ZipFile mZipFile;
    private int mBufSize; // size of bytes
    /**
     * Copy buffer shared by every instance method; its length bounds each read, not the size of
     * the files handled.
     */
    private byte[] mBuf;
    private int mReadedBytes;

    public ZipUtil() {
        this(1024);
    }

    /**
     * mBuf is sized here and again by setBufSize.
     */
    public ZipUtil(int bufSize) {
        this.mBufSize = bufSize;
        this.mBuf = new byte[this.mBufSize];
    }

    public File doZip(File[] files, String zipName) throws Exception {
        File zipFile = new File(zipName);
        // An existing archive at zipName is deleted first, so the result holds only the given
        // files.
        if (zipFile.exists()) {
            zipFile.delete();
        }

        this.mZipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        mZipOut.setComment("comment");
        mZipOut.setEncoding("GBK");
        // -1 is Deflater.DEFAULT_COMPRESSION, while the path-based doZip uses BEST_COMPRESSION.
        mZipOut.setLevel(-1);

        try {
            for (File file : files) {
                // Missing files are skipped without notice, and each entry uses only the file
                // name, so files from different folders end up on one flat level.
                if (file.exists()) {
                    try (FileInputStream fis = new FileInputStream(file)) {
                        ZipEntry ze = new ZipEntry(file.getName());
                        ze.setTime(0);
                        mZipOut.putNextEntry(ze);
                        while ((mReadedBytes = fis.read(mBuf)) > 0) {
                            mZipOut.write(mBuf, 0, mReadedBytes);
                        }
                    }
                    mZipOut.closeEntry();
                }
            }
        } finally {
            // Closing in finally writes the archive's central directory, and exceptions from the
            // loop still propagate to the caller.
            mZipOut.close();
        }

        return zipFile;
    }

    public void doZip(String path, String zipFileName) {

        // For path "/data/logs" holding a.txt and a folder d with b.txt, the entries become
        // "logs/a.txt" and "logs/d/b.txt".
        File source = new File(path); // 判断压缩文件是目录还是文件
        String zipFile = source.getName();
        try {

            mZipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFileName)));
            mZipOut.setComment("comment");
            mZipOut.setEncoding("GBK");
            mZipOut.setLevel(Deflater.BEST_COMPRESSION);

            try {
                handleDir(source, mZipOut, zipFile);
            } finally {
                mZipOut.close();
            }

        } catch (IOException ex) {
            // IOExceptions are only logged, including the one handleDir throws when path is a
            // plain file. The archive then holds only the entries written before the failure.
            Logger.e(ex, null);
        }
    }

    //判断文件是否还是目录
    private void handleDir(File source, ZipOutputStream zipOut, String zipFileName) throws IOException {
        File[] files = source.listFiles();
        // listFiles returns null for a plain file or an unreadable folder, and the exception ends
        // the whole doZip.
        if (files == null) {
            throw new IOException("Cannot list " + source);
        }
        if (files.length == 0) {
            // An empty folder is kept as a directory entry ending in the separator, so it
            // reappears on extraction.
            mZipOut.putNextEntry(new ZipEntry(zipFileName + File.separator));
            mZipOut.closeEntry();
        } else {
            for (File file : files) {
                if (!file.isDirectory()) {
                    try (FileInputStream fis = new FileInputStream(file)) {
                        mZipOut.putNextEntry(new ZipEntry(zipFileName + File.separator + file.getName()));
                        while ((mReadedBytes = fis.read(mBuf)) > 0) {
                            mZipOut.write(mBuf, 0, mReadedBytes);
                        }
                    }
                    mZipOut.closeEntry();
                } else {
                    handleDir(file, mZipOut, zipFileName + File.separator + file.getName());
                }
            }
        }
    }

    /**
     * unZipECGFile
     *
     * @param zipFile
     * @param destDir
     * @param fileName 保存的文件名
     */
    public void unZipECGFile(String zipFile, String destDir, String fileName) {
        try {
            mZipFile = new ZipFile(zipFile);
            for (Enumeration entries = mZipFile.getEntries(); entries.hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // "-" becomes "_", and then a name with exactly one dot takes fileName as its
                // base: "ecg-01.dat" with fileName "rec" gives "rec.dat", while "a.b.dat" splits
                // into three parts and stays as it is. All one-dot entries map to the same name,
                // so a later entry overwrites an earlier one.
                if (entryName.contains("-")) {
                    entryName = entryName.replaceAll("-", "_");
                }
                if (entryName.contains(".")) {
                    String[] split = entryName.split("\\.");
                    if (split.length == 2) {
                        entryName = fileName + "." + split[1];
                    }
                }
                File f = new File(destDir + File.separator + entryName);
                // 跳过指向目标目录之外的条目
                if (!f.getCanonicalPath().startsWith(new File(destDir).getCanonicalPath() + File.separator)) {
                    continue;
                }

                if (entry.isDirectory()) {
                    f.mkdirs();
                } else {
                    File parent = f.getParentFile();
                    // Parent folders are created here because an archive need not list directory
                    // entries before the files inside them.
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    try (InputStream input = mZipFile.getInputStream(entry);
                         FileOutputStream output = new FileOutputStream(f)) {
                        while ((mReadedBytes = input.read(mBuf)) > 0)
                            output.write(mBuf, 0, mReadedBytes);
                    }
                }
            }
            mZipFile.close();
        } catch (IOException ex) {
            Logger.e(ex.getMessage());
        } finally {
            // Closes the archive even when extraction fails partway; failures are only logged and
            // never thrown.
            IOUtils.closeSlient(mZipFile);
        }
    }

    public void unZip(String zipFile, String destDir) {
        try {
            mZipFile = new ZipFile(zipFile);
            for (Enumeration entries = mZipFile.getEntries(); entries.hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the dash-to-underscore rename applies here; otherwise names, including
                // subfolder paths, stay as stored.
                if (entryName.contains("-")) {
                    entryName = entryName.replaceAll("-", "_");
                }
                File f = new File(destDir + File.separator + entryName);
                // 跳过指向目标目录之外的条目
                if (!f.getCanonicalPath().startsWith(new File(destDir).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    f.mkdirs();
                } else {
                    File parent = f.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    try (InputStream input = mZipFile.getInputStream(entry);
                         FileOutputStream output = new FileOutputStream(f)) {
                        while ((mReadedBytes = input.read(mBuf)) > 0)
                            output.write(mBuf, 0, mReadedBytes);
                    }
                }
            }
            mZipFile.close();
        } catch (IOException ex) {
            Logger.e(ex, null);
        } finally {
            IOUtils.closeSlient(mZipFile);
        }
    }

    /**
     * Size must be positive: a zero-length buffer makes read return 0, so every copy loop stops at
     * once and writes nothing.
     */
    public void setBufSize(int size) {
        this.mBufSize = size;
        this.mBuf = new byte[this.mBufSize];
    }


    /**
     * 生成压缩文件 1.zip
     */
    public static File createCompressionZipBySingleFile(String sourcePath) {
        // The default "1.zip" is a relative path, resolved against the process's working
        // directory.
        return createCompressionZipBySingleFile(sourcePath, "1.zip");
    }

    public static File createCompressionZipBySingleFile(String sourcePath, String destPath) {
        File sourceF = new File(sourcePath);
        File targetF = new File(destPath);
        if (targetF.exists()) {
            targetF.delete();
        }

        FileOutputStream out = null;
        java.util.zip.ZipOutputStream zipOut = null;
        FileInputStream sourceFis = null;

        try {
            out = new FileOutputStream(targetF);
            zipOut = new java.util.zip.ZipOutputStream(out);
            sourceFis = new FileInputStream(sourceF);
            java.util.zip.ZipEntry ze = new java.util.zip.ZipEntry(sourceF.getName());
            zipOut.putNextEntry(ze);

            byte[] temp = new byte[8192];
            int size = 0;
            while ((size = sourceFis.read(temp)) > 0) {
                zipOut.write(temp, 0, size);
            }
            zipOut.closeEntry();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing zipOut also closes the FileOutputStream beneath it; sourceFis is closed
            // separately.
            IOUtils.closeSlient(zipOut);
            IOUtils.closeSlient(sourceFis);
        }
        // targetF is returned whether or not writing succeeded, since errors are only printed.
        return targetF;
    }
}
