package app.converter;

import b5.ByteStringRequestBody;
import b5.MediaType;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import m5.Buffer;
import m5.BufferOutputStream;
import m5.ByteString;

import p5.Converter;

public final class GsonRequestBodyConverter implements Converter {
   /**
    * Every body is tagged as UTF-8 JSON, and the writer below encodes UTF-8 to match.
    */
   public static final MediaType MEDIA_TYPE;
   public static final Charset UTF_8;
   public final TypeAdapter adapter;
   public final Gson gson;

   static {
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
      OutputStreamWriter writer = new OutputStreamWriter(new BufferOutputStream(buffer), UTF_8);
      Gson gson = this.gson;
      JsonWriter jsonWriter = new JsonWriter(writer);
      // The writer takes gson.f and has two flags forced off before any output.
      jsonWriter.n = gson.f;
      jsonWriter.m = false;
      jsonWriter.p = false;
      this.adapter.write(jsonWriter, value);
      // Closing flushes the buffered writer into the buffer; reading before this could give a
      // short body.
      jsonWriter.close();
      // Takes every byte written so far.
      ByteString content = buffer.readByteString(buffer.size);
      return new ByteStringRequestBody(MEDIA_TYPE, content);
   }
}
