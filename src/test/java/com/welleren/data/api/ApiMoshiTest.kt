package com.welleren.data.api

import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ApiMoshiTest {
    private val adapter = ApiMoshi.moshi.adapter(ExtraTimeResponse::class.java)

    @Test
    fun bodyIsReadAndWrittenBackByItsOwnAdapter() {
        assertTrue(adapter.toString().startsWith("GeneratedJsonAdapter(ExtraTimeResponse"))
        val body = """{"device_id":7,"minutes_granted":15,"bonus_today_minutes":30,"rule_id":3,"extra":"x"}"""
        val read = adapter.fromJson(body)!!
        assertEquals(ExtraTimeResponse(7, 15, 30, null, 3), read)
        assertEquals(read, adapter.fromJson(adapter.toJson(read)))
    }

    @Test(expected = JsonDataException::class)
    fun bodyWithoutARequiredFieldIsRefused() {
        adapter.fromJson("""{"device_id":7,"bonus_today_minutes":30}""")
    }
}
