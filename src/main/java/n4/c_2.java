// Stands for androidx.work.impl.Processor in compiled form: a = mForegroundLock, b = mAppContext,
// f = mForegroundWorkMap, g = mEnqueuedWorkMap, k = mLock, l = its log tag. Those fields are
// private in the library, so each is read and written on the real Processor by reflection.
// Java so that a caller sees the wake lock as a platform type, as the compiled caller does.
package n4;

import android.content.Context;
import android.os.PowerManager;
import androidx.work.Logger;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;
import java.lang.reflect.Field;
import java.util.Map;

public final class c_2 {
    public static final String l = Logger.tagWithPrefix("Processor");

    private final Processor processor;

    public c_2(Processor processor) {
        this.processor = processor;
    }

    public PowerManager.WakeLock getA() {
        return (PowerManager.WakeLock) read("mForegroundLock");
    }

    public void setA(PowerManager.WakeLock lock) {
        write("mForegroundLock", lock);
    }

    public Context getB() {
        return (Context) read("mAppContext");
    }

    public WorkerMap getF() {
        return new WorkerMap(workers("mForegroundWorkMap"));
    }

    public WorkerMap getG() {
        return new WorkerMap(workers("mEnqueuedWorkMap"));
    }

    public Object getK() {
        return read("mLock");
    }

    @SuppressWarnings("unchecked")
    private Map<String, WorkerWrapper> workers(String name) {
        return (Map<String, WorkerWrapper>) read(name);
    }

    private Object read(String name) {
        try {
            return field(name).get(processor);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write(String name, Object value) {
        try {
            field(name).set(processor, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String name) {
        try {
            Field f = Processor.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One of the Processor's maps of running workers by work spec id. */
    public static final class WorkerMap {
        private final Map<String, WorkerWrapper> map;

        WorkerMap(Map<String, WorkerWrapper> map) {
            this.map = map;
        }

        public G_2 remove(String id) {
            WorkerWrapper removed = map.remove(id);
            return removed == null ? null : new G_2(removed);
        }

        public void put(String id, G_2 worker) {
            map.put(id, worker.getWrapper());
        }
    }
}
