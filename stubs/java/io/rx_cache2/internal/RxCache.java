// Stand-in for RxCache (not served by any registry): using(Class) returns a proxy of a provider
// interface. Each method takes a Flowable loader, a DynamicKey and an EvictDynamicKey; what the
// loader emits is kept on disk as JSON, one file per method and key, for the method's
// @LifeCache time (forever without one), and answered from there until it expires or is evicted.
package io.rx_cache2.internal;

import io.reactivex.Flowable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.LifeCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

public class RxCache {
    private final File directory;
    private final GsonSpeaker speaker;

    private RxCache(File directory, GsonSpeaker speaker) {
        this.directory = directory;
        this.speaker = speaker;
    }

    public static class Builder {
        public RxCache persistence(File cacheDirectory, GsonSpeaker speaker) {
            return new RxCache(cacheDirectory, speaker);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class ? method.invoke(this, args) : call(method, args));
    }

    @SuppressWarnings("unchecked")
    private Flowable<Object> call(Method method, Object[] args) {
        Flowable<Object> loader = Flowable.empty();
        Object key = "";
        boolean evict = false;
        for (Object arg : args) {
            if (arg instanceof Flowable) {
                loader = (Flowable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                key = ((DynamicKey) arg).getDynamicKey();
            } else if (arg instanceof EvictDynamicKey) {
                evict = ((EvictDynamicKey) arg).evict();
            }
        }
        LifeCache life = method.getAnnotation(LifeCache.class);
        long lifeMillis = life == null ? 0 : life.timeUnit().toMillis(life.duration());
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        File file = new File(directory, (method.getName() + "_" + key).replaceAll("[^A-Za-z0-9._-]", "_"));
        Flowable<Object> load = loader.doOnNext(data -> write(file, data, lifeMillis));
        boolean drop = evict;
        return Flowable.defer(() -> {
            if (drop) {
                file.delete();
                return load;
            }
            Object cached = read(file, type);
            return cached != null ? Flowable.just(cached) : load;
        });
    }

    /** The file holds the expiry time in ms (0 = never) on its first line and the JSON on its second. */
    private Object read(File file, Type type) throws IOException {
        if (!file.exists()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            long expires = Long.parseLong(reader.readLine());
            if (expires != 0 && System.currentTimeMillis() > expires) {
                file.delete();
                return null;
            }
            return speaker.fromJson(reader.readLine(), type);
        }
    }

    private void write(File file, Object data, long lifeMillis) throws IOException {
        long expires = lifeMillis == 0 ? 0 : System.currentTimeMillis() + lifeMillis;
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(expires + "\n" + speaker.toJson(data) + "\n");
        }
    }
}
