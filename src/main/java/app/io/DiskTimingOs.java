package app.io;

import android.system.ErrnoException;
import android.system.StructStat;
import android.system.StructStatVfs;
import android.util.MutableLong;

import com.ali.telescope.util.h;

import java.io.FileDescriptor;
import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;

/**
 * Wraps another OsApi and times each file-system call it forwards. The elapsed milliseconds go to
 * ioListener as either a read or a write. Times come from System.currentTimeMillis, so a call
 * shorter than a millisecond reports 0. A wall-clock change between the two reads can make the
 * value negative, and the int cast can wrap it. If the wrapped call throws, no time is reported.
 */
public class DiskTimingOs extends PassThroughOs {

    /**
     * Receives one duration per completed call, in milliseconds. Callbacks run on the calling
     * thread before the I/O method returns, so slow listener work adds to that call's latency.
     */
    public interface DiskIoListener {
        public void onReadFromDisk(int time);

        public void onWriteToDisk(int time);
    }

    /**
     * Called from close before the descriptor is actually closed.
     */
    public interface CloseListener {
        public void onClose(FileDescriptor fl);
    }

    /**
     * May stay null; every timed method checks it and then skips reporting.
     */
    private DiskIoListener ioListener;

    public void setIoListener(DiskIoListener listener) {
        ioListener = listener;
    }

    private CloseListener closeListener;

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    private DiskTimingOs(OsApi delegate) {
        super(delegate);
    }

    /**
     * Set once under the class lock in getInstance and never cleared, so every caller gets the
     * same object.
     */
    private static DiskTimingOs instance;

    /**
     * The first call installs this wrapper into the static "os" field of libcore.io.Libcore. Later
     * calls return the cached instance without retrying, even if that installation failed.
     */
    public synchronized static DiskTimingOs getInstance() {
        if (instance == null) {
            // Replace the "os" field of libcore.io.Libcore with this instance
            try {
                Field libcoreField = h.a(
                        DiskTimingOs.class.getClassLoader(), "libcore.io.Libcore", "os");
                // Lets the get and set below go through even if the field is not public.
                libcoreField.setAccessible(true);
                Object libcoreOs = libcoreField.get(null);
                // The search starts at the superclass of the installed object's class, so an "os"
                // field declared on that class itself is not found.
                Class osClass = libcoreOs.getClass().getSuperclass();
                Field os = null;
                while (osClass != null) {
                    // getDeclaredField throws when a class has no such field; this catch is what
                    // moves the search one level up.
                    try {
                        os = osClass.getDeclaredField("os");
                        if (os != null) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    osClass = osClass.getSuperclass();
                }
                if (os != null) {
                    os.setAccessible(true);
                    // The cast throws ClassCastException unless the platform object implements
                    // OsApi, and the outer catch handles it.
                    OsApi osImpl = (OsApi) os.get(libcoreOs);
                    // instance is assigned before the static field is written. If that write
                    // fails, the wrapper exists but is not installed, and the finally block keeps
                    // it.
                    instance = new DiskTimingOs(osImpl);
                    // From here on, calls routed through Libcore.os reach this wrapper.
                    libcoreField.set(null, instance);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Guarantees a non-null result on every path; the fallback wraps a null delegate.
                if (instance == null) {
                    instance = new DiskTimingOs(null);
                }
            }
        }
        return instance;
    }

    @Override
    public void chmod(String path, int mode) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        super.chmod(path, mode);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
    }


    @Override
    public void chown(String path, int uid, int gid) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        super.chown(path, uid, gid);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
    }

    @Override
    public void fchmod(FileDescriptor fd, int mode) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        super.fchmod(fd, mode);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
    }

    @Override
    public void fchown(FileDescriptor fd, int uid, int gid) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        super.fchown(fd, uid, gid);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
    }


    @Override
    public void fsync(FileDescriptor fd) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        super.fsync(fd);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
    }

    @Override
    public StructStat fstat(FileDescriptor fd) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        StructStat structStat = super.fstat(fd);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return structStat;
    }

    @Override
    public StructStatVfs fstatvfs(FileDescriptor ff) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        StructStatVfs statVfs = super.fstatvfs(ff);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return statVfs;
    }

    @Override
    public void mknod(String filePath, int mode, int device) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        super.mknod(filePath, mode, device);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
    }

    @Override
    public void link(String fileName, String linkName) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        super.link(fileName, linkName);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
    }

    @Override
    public long lseek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        long result = super.lseek(fd, offset, whence);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return result;
    }

    @Override
    public StructStat stat(String path) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        StructStat stat = super.stat(path);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return stat;
    }

    @Override
    public void access(String mode, int file) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        super.access(mode, file);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
    }

    @Override
    public void truncate(String filePath, int mode) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        super.truncate(filePath, mode);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
    }

    @Override
    public FileDescriptor open(String string, int int0, int int1) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        FileDescriptor fileDescriptor = super.open(string, int0, int1);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return fileDescriptor;
    }

    @Override
    public void ftruncate(FileDescriptor fe, long offset, long length) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        super.ftruncate(fe, offset, length);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
    }

    @Override
    public int pread(FileDescriptor fd, ByteBuffer buffer, long offset) throws ErrnoException,
            InterruptedIOException {
        long beginTime = System.currentTimeMillis();
        int ret = super.pread(fd, buffer, offset);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return ret;
    }

    @Override
    public int pread(FileDescriptor fd, byte[] buffer, int bufferOffset, int byteCount,
                     long offset)
            throws ErrnoException, InterruptedIOException {
        long beginTime = System.currentTimeMillis();
        int ret = super.pread(fd, buffer, bufferOffset, byteCount, offset);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return ret;
    }

    @Override
    public int pwrite(FileDescriptor fd, ByteBuffer buffer, long offset) throws ErrnoException,
            InterruptedIOException {
        long beginTime = System.currentTimeMillis();
        int ret = super.pwrite(fd, buffer, offset);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
        return ret;
    }

    @Override
    public int pwrite(FileDescriptor fd, byte[] buffer, int bufferOffset, int byteCount,
                      long offset)
            throws ErrnoException,
            InterruptedIOException {
        long beginTime = System.currentTimeMillis();
        int ret = super.pwrite(fd, buffer, bufferOffset, byteCount, offset);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
        return ret;
    }

    @Override
    public int read(FileDescriptor fd, ByteBuffer buffer) throws ErrnoException,
            InterruptedIOException {
        long beginTime = System.currentTimeMillis();
        int ret = super.read(fd, buffer);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return ret;
    }

    @Override
    public int read(FileDescriptor fd, byte[] buffer, int byteOffset, int byteCount)
            throws ErrnoException, InterruptedIOException {
        long beginTime = System.currentTimeMillis();
        int ret = super.read(fd, buffer, byteOffset, byteCount);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return ret;
    }

    @Override
    public String readlink(String fileName) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        String str = super.readlink(fileName);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return str;
    }

    @Override
    public String canonicalPath(String path) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        String str = super.canonicalPath(path);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return str;
    }

    /**
     * The measured time includes however long poll blocks waiting, not only disk work.
     */
    @Override
    public int poll(FileDescriptor fd, Object[] object, int[] ints, int[] ints2) throws
            ErrnoException, InterruptedIOException {
        long beginTime = System.currentTimeMillis();
        int ret = super.poll(fd, object, ints, ints2);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return ret;
    }

    @Override
    public void unlink(String path) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        super.unlink(path);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
    }

    @Override
    public void symlink(String filePath, String nodePath) {
        long beginTime = System.currentTimeMillis();
        super.symlink(filePath, nodePath);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
    }

    /**
     * One reported time covers the whole transfer between the two descriptors.
     */
    @Override
    public long sendfile(FileDescriptor fd, FileDescriptor fds, MutableLong offset, long byteCount)
            throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        long ret = super.sendfile(fd, fds, offset, byteCount);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
        return ret;
    }

    @Override
    public StructStat lstat(String path) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        StructStat stat = super.lstat(path);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return stat;
    }

    @Override
    public StructStatVfs statvfs(String path) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        StructStatVfs stat = super.statvfs(path);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
        return stat;
    }

    @Override
    public void rename(String oldPath, String newPath) throws ErrnoException {
        long beginTime = System.currentTimeMillis();
        super.rename(oldPath, newPath);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onReadFromDisk((int) (endTime - beginTime));
        }
    }

    @Override
    public int write(FileDescriptor fd, ByteBuffer buffer) throws ErrnoException,
            InterruptedIOException {
        long beginTime = System.currentTimeMillis();
        int ret = super.write(fd, buffer);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
        return ret;
    }

    @Override
    public int write(FileDescriptor fd, byte[] buffer, int byteOffset, int byteCount)
            throws ErrnoException, InterruptedIOException {
        long beginTime = System.currentTimeMillis();
        int ret = super.write(fd, buffer, byteOffset, byteCount);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
        return ret;
    }

    @Override
    public int pollOut(FileDescriptor fd, Object[] object, int[] ints, int[] ints2) throws
            ErrnoException, InterruptedIOException {
        long beginTime = System.currentTimeMillis();
        int ret = super.pollOut(fd, object, ints, ints2);
        long endTime = System.currentTimeMillis();
        if (ioListener != null) {
            ioListener.onWriteToDisk((int) (endTime - beginTime));
        }
        return ret;
    }

    @Override
    public void close(FileDescriptor fl) throws ErrnoException {
        if (closeListener != null) {
            closeListener.onClose(fl);
        }
        super.close(fl);
    }
}
