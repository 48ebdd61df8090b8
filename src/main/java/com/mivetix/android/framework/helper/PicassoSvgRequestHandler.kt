/*
 * Lets Picasso display SVG images. Any request whose URI ends in .svg is fetched synchronously
 * over OkHttp, parsed with AndroidSVG and rasterized into an ARGB_8888 bitmap sized to the
 * document. A null result means this handler produced no image.
 */
package com.mivetix.android.framework.helper

import android.graphics.Bitmap
import android.graphics.Canvas

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import com.mivetix.android.framework.network.Services

import java.io.IOException

import kotlin.math.ceil

/**
 * A custom RequestHandler used to display SVG in Picasso.
 */
class PicassoSvgRequestHandler : RequestHandler() {
    override fun canHandleRequest(data: Request): Boolean {
        // Matching is on the full URI string, so a URL with a query string after .svg is not
        // handled.
        return data.uri.toString().endsWith(".svg")
    }

    @Throws(IOException::class)
    override fun load(request: Request, networkPolicy: Int): Result? {
        // Fetch the picture with the shared OkHttp client
        val call = Services.getOkHttpClient(null).newCall(okhttp3.Request.Builder().url(request.uri.toString()).build())
        // Runs synchronously, so network failures surface as the declared IOException.
        val response = call.execute()

        return try {
            val svg = response.body?.byteStream()?.let { SVG.getFromInputStream(it) } ?: return null

            // Sizes are rounded up; for example, a document 23.2 wide and 10.5 high gives a 24 by
            // 11 bitmap.
            val height = ceil(svg.documentHeight).toInt()
            val width = ceil(svg.documentWidth).toInt()

            // createBitmap rejects zero or negative sizes, so such documents yield null instead.
            if (height <= 0 || width <= 0) {
                return null
            }

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            svg.renderToCanvas(Canvas(bitmap))
            Result(bitmap, Picasso.LoadedFrom.NETWORK)
        } catch (e: SVGParseException) {
            null
        } finally {
            // Closes the response on every path, including the early null returns and parse
            // failures.
            response.close()
        }
    }
}
