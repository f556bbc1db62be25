package app.io;

import android.system.ErrnoException;
import android.system.StructStat;
import android.system.StructStatVfs;
import android.util.MutableLong;

import java.io.FileDescriptor;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;

/**
 * The set of calls DiskTimingOs wraps. getInstance casts the platform's own os object to this
 * type, so installation succeeds only if that object implements OsApi. Otherwise the wrapper falls
 * back to a null delegate. close is not declared here.
 */
public interface OsApi {
    int read(FileDescriptor fd, ByteBuffer buffer) throws ErrnoException, InterruptedIOException;

    int pread(FileDescriptor fd, ByteBuffer buffer, long offset) throws ErrnoException,
            InterruptedIOException;

    int read(FileDescriptor fd, byte[] buffer, int byteOffset, int byteCount)
            throws ErrnoException, InterruptedIOException;

    int pread(FileDescriptor fd, byte[] buffer, int bufferOffset, int byteCount, long offset)
            throws ErrnoException, InterruptedIOException;

    int poll(FileDescriptor fd, Object[] object, int[] ints, int[] ints2) throws ErrnoException,
            InterruptedIOException;

    long lseek(FileDescriptor fd, long offset, int whence) throws ErrnoException;

    long sendfile(FileDescriptor fd, FileDescriptor fds, MutableLong offset, long byteCount) throws
            ErrnoException;

    StructStat stat(String path) throws ErrnoException;

    void fsync(FileDescriptor fd) throws ErrnoException;

    void fchmod(FileDescriptor fd, int mode) throws ErrnoException;

    void fchown(FileDescriptor fd, int uid, int gid) throws ErrnoException;

    void ftruncate(FileDescriptor fe, long offset, long length) throws ErrnoException;

    void chmod(String path, int mode) throws ErrnoException;

    void chown(String path, int uid, int gid) throws ErrnoException;

    void link(String fileName, String linkName) throws ErrnoException;

    int write(FileDescriptor fd, ByteBuffer buffer) throws ErrnoException, InterruptedIOException;

    int pwrite(FileDescriptor fd, ByteBuffer buffer, long offset) throws ErrnoException,
            InterruptedIOException;

    int write(FileDescriptor fd, byte[] buffer, int byteOffset, int byteCount) throws ErrnoException, InterruptedIOException;

    int pwrite(FileDescriptor fd, byte[] buffer, int bufferOffset, int byteCount, long offset)
            throws ErrnoException, InterruptedIOException;

    int pollOut(FileDescriptor fd, Object[] object, int[] ints, int[] ints2) throws ErrnoException,
            InterruptedIOException;

    StructStat fstat(FileDescriptor fd) throws ErrnoException;

    String readlink(String fileName) throws ErrnoException;

    void access(String mode, int file) throws ErrnoException;

    void mknod(String filePath, int mode, int device) throws ErrnoException;

    /**
     * No checked exception is declared, so implementations cannot throw ErrnoException from
     * symlink.
     */
    void symlink(String filePath, String nodePath);

    StructStatVfs fstatvfs(FileDescriptor ff) throws ErrnoException;

    FileDescriptor open(String string, int int0, int int1) throws ErrnoException;

    String canonicalPath(String path) throws ErrnoException;

    void truncate(String filePath, int mode) throws ErrnoException;

    void rename(String oldPath, String newPath) throws ErrnoException;

    void unlink(String path) throws ErrnoException;

    StructStat lstat(String path) throws ErrnoException;

    StructStatVfs statvfs(String path) throws ErrnoException;
}
