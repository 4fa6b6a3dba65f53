/*
 * Loads a native decoder library. When the library file is absent, it is first extracted from an
 * APK asset into the app's data directory. The first block read from the asset is rearranged using
 * a key table and has its first 20 bytes dropped; later blocks are copied as read. loaded becomes
 * true only when System.load succeeds, and only then is getDecoderCap called.
 */
package tw.com.telvitro.sdk;

import androidx.fragment.app.FragmentActivity;

import core.QmInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import keys.KeyTableProvider;

public class qmcore {
  public boolean loaded = false;

  public qmcore(FragmentActivity fragmentActivity) {
    if (fragmentActivity == null) {
      throw new NullPointerException("Null context");
    }

    String packageName = fragmentActivity.getPackageName();
    // The path joins the data directory, the package name and the file name with a double slash,
    // which the file system treats as a single separator.
    String libSource = new StringBuffer("/data/data/").append(packageName).append("//libquickmarksdk2all.so").toString();
    // The label lets a missing asset leave the try with break load. That skips the load attempt
    // but still runs the initializer below.
    load:
    try {
      String packagePath = fragmentActivity.getPackageCodePath();
      File asset2SO = new File(libSource);
      if (!asset2SO.exists() || !asset2SO.isFile()) {
        // extract the library from the APK, restoring its scrambled first block
        KeyTableProvider libKeyTable = new KeyTableProvider();
        byte[] keyTable = libKeyTable.createKeyTable();
        ZipFile zipFile = new ZipFile(packagePath);
        final ZipEntry lib = zipFile.getEntry("assets/soquickmark");
        if (lib == null) {
          zipFile.close();
          break load;
        }
        InputStream fis = zipFile.getInputStream(lib);
        File soLibName = new File(libSource);
        FileOutputStream outputStream = new FileOutputStream(soLibName);
        byte[] buffer = new byte[1024];
        // For the first block, each byte i is copied to position keyTable[i] + 20, and the write
        // starts at offset 20. A full first read of 1024 bytes therefore writes 1004 bytes.
        int nbyte = fis.read(buffer, 0, 1024);
        int block = 1;
        while (nbyte > 0) {
          if (block == 1) {
            for (int i = 0; i < keyTable.length; i++) {
              buffer[keyTable[i] + 20] = buffer[i];
            }
            nbyte -= 20;
            outputStream.write(buffer, 20, nbyte);
          } else {
            outputStream.write(buffer, 0, nbyte);
          }
          nbyte = fis.read(buffer, 0, 1024);
          block++;
        }
        outputStream.close();
        fis.close();
        zipFile.close();
      }
      try {
        // An UnsatisfiedLinkError is swallowed. loaded then stays false, so the native method is
        // not called.
        System.load(libSource);
        loaded = true;
      } catch (UnsatisfiedLinkError e) {
      }

    } catch (IOException e) {
      // A partly written library is removed, so the next start extracts it again.
      new File(libSource).delete();
    }

    // The initializer runs whether or not the library loaded.
    new QmInitializer(fragmentActivity);

    if (loaded) {
      getDecoderCap();
    }
  }

  /**
   * Returns the decoder capability reported by the native library.
   *
   * @return decoder capability
   */
  public native int getDecoderCap();
}
