/*
 * Builds a multipart request payload step by step as one stream instead of one string. Each part's
 * delimiter and headers are written as text through useOutputStreamWithPrintWriter, and the result
 * is appended to the builder's AppendableSequenceInputStream. File contents are appended as their
 * own stream together with the file's length, so the stream's length property grows with every
 * part. build() adds the closing delimiter and wraps the stream, that length and a multipart media
 * type that names the boundary.
 */
package com.zalsavel.android.net

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.UUID

class MultiPart private constructor(
    val inputStream: InputStream,
    val contentLength: Long,
    type: MultiPartType,
    boundary: String,
) {
    /**
     * Example: a form-data builder gives multipart/form-data; boundary="===<32 hex digits>===",
     * with the boundary quoted because it contains '=' characters.
     */
    val mediaType: String = """multipart/${type.value}; boundary="$boundary""""

    @RequestDsl
    sealed class Builder(private val type: MultiPartType) {
        /**
         * A random UUID with its dashes removed is 32 hex digits, with === on each side. The
         * boundary is fixed once per builder and shared by every part and by build().
         */
        protected val boundary: String = "===${UUID.randomUUID().toString().replace("-", "")}==="
        /**
         * Every part appends to this one stream in call order, so parts appear in the body in the
         * order the builder methods were called.
         */
        internal val inputStream = AppendableSequenceInputStream()

        fun build(): MultiPart {
            if (inputStream.length > 0L) {
                // Closing boundary is only written when at least one part was added
                useOutputStreamWithPrintWriter { (outputStream, writer) ->
                    writer.append("""--$boundary--""").flush()
                    // The closing delimiter ends in -- with no CRLF after it. Every part already
                    // ends with CRLF, so this delimiter still starts on its own line.
                    inputStream.readAndAppendOutputStream(outputStream)
                }
            }
            // contentLength is read after the closing delimiter is appended, so it covers the
            // whole body; for a builder with no parts it is 0.
            return MultiPart(inputStream, inputStream.length, type, boundary)
        }

        class FormData : Builder(MultiPartType.FORM_DATA) {
            /**
             * Writes a complete part in one segment: delimiter, Content-Disposition with the field
             * name, Content-Type, a blank line, then the value followed by CRLF.
             */
            fun field(
                name: String,
                value: String,
                contentType: ContentType = ContentType.TEXT_PLAIN_UTF_8,
            ): FormData {
                return apply {
                    useOutputStreamWithPrintWriter { (outputStream, writer) ->
                        writer.append("""--$boundary""").append("\r\n")
                            .append("""Content-Disposition: form-data; name="$name"""").append("\r\n")
                            .append("""Content-Type: ${contentType.displayName}""").append("\r\n")
                            .append("\r\n")
                            .append(value).append("\r\n")
                            .flush()

                        inputStream.readAndAppendOutputStream(outputStream)
                    }
                }
            }

            /**
             * Runs the DSL block to get a FormDataFieldPart, then calls the string overload, so
             * both paths write the same bytes.
             */
            fun field(block: FormDataFieldPart.Builder.() -> Unit): FormData = apply {
                val fieldPart = formDataFieldPart(block)
                field(fieldPart.name, fieldPart.value, fieldPart.contentType)
            }

            /**
             * Unlike field(), this appends three segments: header text, the raw file stream, then
             * a closing CRLF, so the file bytes never pass through the writer.
             */
            fun file(
                name: String,
                file: File,
                fileName: String? = null,
                contentType: ContentType = ContentType.APPLICATION_OCTET_STREAM,
            ): FormData = apply {
                // The filename attribute uses file.name when fileName is null.
                useOutputStreamWithPrintWriter { (outputStream, writer) ->
                    writer.append("""--$boundary""").append("\r\n")
                        .append("""Content-Disposition: form-data; name="$name"; filename="${fileName ?: file.name}"""").append("\r\n")
                        .append("""Content-Type: ${contentType.displayName}""").append("\r\n")
                        .append("""Content-Transfer-Encoding: binary""").append("\r\n")
                        .append("\r\n")
                        .flush()

                    inputStream.readAndAppendOutputStream(outputStream)
                }

                // file.inputStream() throws FileNotFoundException if the file cannot be opened,
                // and by then the header segment has already been appended.
                inputStream.append(file.inputStream(), file.length())

                // This CRLF ends the file content so the next delimiter or the closing delimiter
                // starts on a new line.
                useOutputStreamWithPrintWriter { (outputStream, writer) ->
                    writer.append("\r\n").flush()

                    inputStream.readAndAppendOutputStream(outputStream)
                }
            }

            fun file(block: FormDataFilePart.Builder.() -> Unit): FormData = apply {
                val filePart = formDataFilePart(block)
                file(filePart.name, filePart.file, filePart.fileName, filePart.contentType)
            }
        }

        /**
         * Related parts carry only a Content-Type header, with no Content-Disposition, name or
         * filename.
         */
        class Related : Builder(MultiPartType.RELATED) {
            fun part(content: String, contentType: ContentType): Related = apply {
                useOutputStreamWithPrintWriter { (outputStream, writer) ->
                    writer.append("""--$boundary""").append("\r\n")
                        .append("""Content-Type: ${contentType.displayName}""").append("\r\n")
                        .append("\r\n")
                        .append(content).append("\r\n")
                        .flush()

                    inputStream.readAndAppendOutputStream(outputStream)
                }
            }

            fun part(block: RelatedPart.Builder.() -> Unit): Related = apply {
                val part = relatedPart(block)
                part(part.content, part.contentType)
            }

            /**
             * Uses the same three-segment layout as FormData.file: header, raw file stream, then
             * CRLF.
             */
            @Throws(FileNotFoundException::class)
            fun file(file: File, contentType: ContentType): Related = apply {
                useOutputStreamWithPrintWriter { (outputStream, writer) ->
                    writer.append("""--$boundary""").append("\r\n")
                        .append("""Content-Type: ${contentType.displayName}""").append("\r\n")
                        .append("Content-Transfer-Encoding: binary").append("\r\n")
                        .append("\r\n")
                        .flush()

                    inputStream.readAndAppendOutputStream(outputStream)
                }

                inputStream.append(file.inputStream(), file.length())

                useOutputStreamWithPrintWriter { (outputStream, writer) ->
                    writer.append("\r\n").flush()

                    inputStream.readAndAppendOutputStream(outputStream)
                }
            }

            @Throws(FileNotFoundException::class)
            fun file(block: RelatedFilePart.Builder.() -> Unit): Related = apply {
                // Runs the DSL block and passes its file and content type to the plain overload.
                val filePart = relatedFilePart(block)
                file(filePart.file, filePart.contentType)
            }
        }
    }
}
