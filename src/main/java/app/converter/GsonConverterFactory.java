package app.converter;

import a2.GsonResponseBodyConverter;

import androidx.appcompat.widget.b0_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import p5.Converter;
import p5.ConverterFactory;

/**
 * Builds converters per type from the adapter of the one Gson given, so all converters share its
 * settings.
 */
public final class GsonConverterFactory extends ConverterFactory {
   public final Gson gson;

   public GsonConverterFactory(Gson gson) {
      this.gson = gson;
   }

   @Override
   public final Converter responseBodyConverter(Type type, Annotation[] annotations, b0_2 retrofit) {
      TypeToken token = TypeToken.get(type);
      Gson gson = this.gson;
      // The adapter is looked up on every call rather than cached here.
      TypeAdapter adapter = gson.getAdapter(token);
      return new GsonResponseBodyConverter(gson, adapter);
   }

   @Override
   public final Converter requestBodyConverter(Type type) {
      TypeToken token = TypeToken.get(type);
      Gson gson = this.gson;
      TypeAdapter adapter = gson.getAdapter(token);
      return new GsonRequestBodyConverter(gson, adapter);
   }
}
