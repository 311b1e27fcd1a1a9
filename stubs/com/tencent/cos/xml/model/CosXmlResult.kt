package com.tencent.cos.xml.model

/** Stand-in for the COS SDK's upload result (the SDK is not served). */
class CosXmlResult(
    @JvmField val httpCode: Int,
    @JvmField val httpMessage: String?,
    @JvmField val accessUrl: String?
)
