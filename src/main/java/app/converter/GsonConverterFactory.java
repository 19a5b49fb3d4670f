/*
 * Retrofit converter factory that supplies Gson-backed converters for both response and request
 * bodies. Each call resolves a TypeAdapter for the requested Type from the shared Gson instance
 * and wraps the Gson and adapter pair in a new converter.
 */
package app.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
   public final Gson gson;

   public GsonConverterFactory(Gson gson) {
      this.gson = gson;
   }

   @Override
   public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
      // The annotations and the Retrofit argument are not consulted, so this factory offers a
      // converter for any type it is asked about.
      TypeToken token = TypeToken.get(type);
      Gson gson = this.gson;
      TypeAdapter adapter = gson.getAdapter(token);
      return new GsonResponseBodyConverter(gson, adapter);
   }

   @Override
   public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
      TypeToken token = TypeToken.get(type);
      Gson gson = this.gson;
      TypeAdapter adapter = gson.getAdapter(token);
      return new GsonRequestBodyConverter(gson, adapter);
   }
}
