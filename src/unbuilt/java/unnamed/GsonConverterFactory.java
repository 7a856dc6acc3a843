/*
 * Builds request and response converters that share one cbv instance, each paired with the cck
 * adapter that cbv returns for the target type. The no-argument create supplies a fresh cbv.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends dee.a {

    public static GsonConverterFactory create() {
        return create(new cbv());
    }

    private final cbv gson;

    public static GsonConverterFactory create(cbv gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(cbv gson) {
        // Rejecting null here means every converter made later can rely on a non-null gson.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public dee<dak, ?> a(Type type, Annotation[] annotations, den retrofit) {
        cck<?> adapter = gson.a(cdr.a(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public dee<?, dai> a(Type type,
                         Annotation[] parameterAnnotations, Annotation[] methodAnnotations, den retrofit) {
        cck<?> adapter = gson.a(cdr.a(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
