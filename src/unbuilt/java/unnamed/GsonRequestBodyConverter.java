/*
 * Serializes a value by running the cck adapter over a writer wrapped around an in-memory dcs
 * buffer, then wraps the buffered bytes with a JSON UTF-8 media type.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

final class GsonRequestBodyConverter<T> implements dee<T, dai> {
    private static final dac MEDIA_TYPE = dac
        .a("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final cbv gson;
    private final cck<T> adapter;

    GsonRequestBodyConverter(cbv gson, cck<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Each call uses a fresh buffer and writer, so the converter keeps no per-call state between
     * requests.
     */
    @Override public dai a(T value) throws IOException {
        dcs buffer = new dcs();
        Writer writer = new OutputStreamWriter(buffer.d(), UTF_8);
        cdu jsonWriter = gson.a(writer);
        adapter.a(jsonWriter, value);
        jsonWriter.close();
        return dai.create(MEDIA_TYPE, buffer.o());
    }
}
