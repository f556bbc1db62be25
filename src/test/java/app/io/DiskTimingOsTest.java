package app.io;

import static org.junit.Assert.assertEquals;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiskTimingOsTest {

    @Test
    public void reportsReadsAndWritesToItsListener() throws Exception {
        // The strings record the order of the callbacks, not the times they report.
        List<String> calls = new ArrayList<>();
        DiskTimingOs os = DiskTimingOs.getInstance();
        os.setIoListener(new DiskTimingOs.DiskIoListener() {
            @Override
            public void onReadFromDisk(int time) {
                calls.add("read");
            }

            @Override
            public void onWriteToDisk(int time) {
                calls.add("write");
            }
        });

        os.stat("/tmp");
        os.fsync(new FileDescriptor());
        os.read(new FileDescriptor(), new byte[4], 0, 4);
        os.write(new FileDescriptor(), new byte[4], 0, 4);

        // stat counts as a read and fsync as a write, so the expected order mirrors the four calls
        // above: read, write, read, write.
        assertEquals(List.of("read", "write", "read", "write"), calls);
    }
}
