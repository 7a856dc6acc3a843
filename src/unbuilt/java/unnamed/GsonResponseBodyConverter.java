/*
 * Reads one value from a dak body with the cck adapter and closes the body afterwards, including
 * when parsing throws.
 */
package unnamed;

import java.io.IOException;

final class GsonResponseBodyConverter<T> implements dee<dak, T> {
    private final cbv gson;
    private final cck<T> adapter;

    GsonResponseBodyConverter(cbv gson, cck<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T a(dak value) throws IOException {
        cds jsonReader = gson.a(value.d());
        try {
            return adapter.b(jsonReader);
        } finally {
            value.close();
        }
    }
}
