/*
 * Runs Retrofit with GsonConverterFactory both ways on a small data class: the request body's
 * content type and UTF-8 bytes, then parsing a response body back into the class.
 */
package app.converter

import com.google.gson.GsonBuilder
import okhttp3.ResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit

class GsonConverterFactoryTest {
  data class Item(val name: String?, val count: Int)

  /**
   * Retrofit.Builder requires a base URL, but no request is ever sent.
   */
  private val retrofit = Retrofit.Builder()
    .baseUrl("http://localhost/")
    .addConverterFactory(GsonConverterFactory(GsonBuilder().serializeNulls().create()))
    .build()

  @Test fun objectsBecomeUtf8JsonBodiesAndBack() {
    val body = retrofit.requestBodyConverter<Item>(Item::class.java, arrayOf(), arrayOf()).convert(Item("é<", 2))!!
    assertEquals("application/json; charset=UTF-8", body.contentType().toString())
    val bytes = Buffer().also { body.writeTo(it) }.readByteArray()
    assertEquals("{\"name\":\"é\\u003c\",\"count\":2}", String(bytes, Charsets.UTF_8))
    val withNull = retrofit.requestBodyConverter<Item>(Item::class.java, arrayOf(), arrayOf()).convert(Item(null, 1))!!
    assertEquals("{\"count\":1}", Buffer().also { withNull.writeTo(it) }.readUtf8())

    /**
     * This body has no media type; the converter reads its character stream.
     */
    val json = ResponseBody.create(null, "{\"name\":\"b\",\"count\":3}")
    assertEquals(Item("b", 3), retrofit.responseBodyConverter<Item>(Item::class.java, arrayOf()).convert(json))
  }
}
