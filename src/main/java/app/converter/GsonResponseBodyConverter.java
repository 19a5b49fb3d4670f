/*
 * Turns an HTTP response body into an object by running the stored TypeAdapter over a JsonReader
 * made by the stored Gson, so Gson's reader settings apply; the finally block closes the body
 * whether the read returns or throws.
 */
package app.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Reads a response body as JSON through the adapter, with the reader settings of the given Gson.
 */
public final class GsonResponseBodyConverter implements Converter<ResponseBody, Object> {
   public final TypeAdapter adapter;
   public final Gson gson;

   public GsonResponseBodyConverter(Gson gson, TypeAdapter adapter) {
      this.gson = gson;
      this.adapter = adapter;
   }

   @Override
   public final Object convert(ResponseBody value) throws IOException {
      try {
         return this.adapter.read(this.gson.newJsonReader(value.charStream()));
      } finally {
         value.close();
      }
   }
}
