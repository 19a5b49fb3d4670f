/*
 * Serializes a value into a JSON request body through the TypeAdapter the factory picked. The
 * value is written as UTF-8 through a JsonWriter into an in-memory okio Buffer. The writer is then
 * closed and the buffered bytes become a RequestBody tagged with the JSON media type.
 */
package app.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

public final class GsonRequestBodyConverter implements Converter {
   public static final MediaType MEDIA_TYPE;
   public static final Charset UTF_8;
   public final TypeAdapter adapter;
   public final Gson gson;

   static {
      // Parsed once when the class loads and shared by every body this converter creates.
      MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
      UTF_8 = Charset.forName("UTF-8");
   }

   public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
      this.gson = gson;
      this.adapter = adapter;
   }

   @Override
   public final Object convert(Object value) throws IOException {
      Buffer buffer = new Buffer();
      OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
      Gson gson = this.gson;
      JsonWriter jsonWriter = new JsonWriter(writer);
      // The writer takes Gson's html-safe flag and has lenient and serialize-nulls forced off
      // before any output.
      jsonWriter.setHtmlSafe(gson.htmlSafe());
      jsonWriter.setLenient(false);
      jsonWriter.setSerializeNulls(false);
      this.adapter.write(jsonWriter, value);
      // Closing flushes the characters still held by the OutputStreamWriter into the Buffer;
      // reading the buffer before this would give a truncated body.
      jsonWriter.close();
      ByteString content = buffer.readByteString(buffer.size());
      return RequestBody.create(MEDIA_TYPE, content);
   }
}
