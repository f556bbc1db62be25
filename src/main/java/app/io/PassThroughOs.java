package app.io;

import android.system.ErrnoException;
import android.system.StructStat;
import android.system.StructStatVfs;
import android.util.MutableLong;

import java.io.FileDescriptor;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;

/**
 * Base class for DiskTimingOs. Each timed override calls the matching method here between its two
 * clock reads. Whatever value or exception comes from here is exactly what DiskTimingOs hands back
 * to its callers, and the reported time is the time spent here.
 */
public class PassThroughOs implements OsApi {

    public PassThroughOs(OsApi delegate) {
    }

    @Override
    public int read(FileDescriptor fd, ByteBuffer buffer) throws ErrnoException,
            InterruptedIOException {
        return 0;
    }

    @Override
    public int pread(FileDescriptor fd, ByteBuffer buffer, long offset) throws ErrnoException,
            InterruptedIOException {
        return 0;
    }

    @Override
    public int read(FileDescriptor fd, byte[] buffer, int byteOffset, int byteCount) throws
            ErrnoException, InterruptedIOException {
        return 0;
    }

    @Override
    public int pread(FileDescriptor fd, byte[] buffer, int bufferOffset, int byteCount, long offset) throws ErrnoException, InterruptedIOException {
        return 0;
    }

    @Override
    public int poll(FileDescriptor fd, Object[] object, int[] ints, int[] ints2) throws ErrnoException, InterruptedIOException {
        return 0;
    }

    @Override
    public long lseek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
        return 0;
    }

    @Override
    public long sendfile(FileDescriptor fd, FileDescriptor fds, MutableLong offset, long byteCount) throws ErrnoException {
        return 0;
    }

    @Override
    public StructStat stat(String path) throws ErrnoException {
        return null;
    }

    @Override
    public void fsync(FileDescriptor fd) throws ErrnoException {

    }

    @Override
    public void fchmod(FileDescriptor fd, int mode) throws ErrnoException {

    }

    @Override
    public void fchown(FileDescriptor fd, int uid, int gid) throws ErrnoException {

    }

    @Override
    public void ftruncate(FileDescriptor fe, long offset, long length) throws ErrnoException {

    }

    @Override
    public void chmod(String path, int mode) throws ErrnoException {

    }

    @Override
    public void chown(String path, int uid, int gid) throws ErrnoException {

    }

    @Override
    public void link(String fileName, String linkName) throws ErrnoException {

    }

    @Override
    public int write(FileDescriptor fd, ByteBuffer buffer) throws ErrnoException,
            InterruptedIOException {
        return 0;
    }

    @Override
    public int pwrite(FileDescriptor fd, ByteBuffer buffer, long offset) throws ErrnoException,
            InterruptedIOException {
        return 0;
    }

    @Override
    public int write(FileDescriptor fd, byte[] buffer, int byteOffset, int byteCount)
            throws ErrnoException, InterruptedIOException {
        return 0;
    }

    @Override
    public int pwrite(FileDescriptor fd, byte[] buffer, int bufferOffset, int byteCount, long offset) throws ErrnoException, InterruptedIOException {
        return 0;
    }

    @Override
    public int pollOut(FileDescriptor fd, Object[] object, int[] ints, int[] ints2) throws ErrnoException, InterruptedIOException {
        return 0;
    }

    @Override
    public StructStat fstat(FileDescriptor fd) throws ErrnoException {
        return null;
    }

    @Override
    public String readlink(String fileName) throws ErrnoException {
        return null;
    }

    @Override
    public void access(String mode, int file) throws ErrnoException {

    }

    @Override
    public void mknod(String filePath, int mode, int device) throws ErrnoException {

    }

    @Override
    public void symlink(String filePath, String nodePath) {

    }

    @Override
    public StructStatVfs fstatvfs(FileDescriptor ff) throws ErrnoException {
        return null;
    }

    @Override
    public FileDescriptor open(String string, int int0, int int1) throws ErrnoException {
        return null;
    }

    @Override
    public String canonicalPath(String path) throws ErrnoException {
        return null;
    }

    @Override
    public void truncate(String filePath, int mode) throws ErrnoException {

    }

    @Override
    public void rename(String oldPath, String newPath) throws ErrnoException {

    }

    public void close(FileDescriptor fl) throws ErrnoException {

    }

    @Override
    public void unlink(String path) throws ErrnoException {

    }

    @Override
    public StructStat lstat(String path) throws ErrnoException {
        return null;
    }

    @Override
    public StructStatVfs statvfs(String path) throws ErrnoException {
        return null;
    }
}
