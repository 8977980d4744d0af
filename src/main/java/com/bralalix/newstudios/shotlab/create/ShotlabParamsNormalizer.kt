/*
 * Rewrites parameters only for shotlab shotmusic reference_to_audio requests. It merges the two
 * prompt fields into prompt and removes model_type, mode and gpt_description_prompt. Any other
 * request is returned unchanged.
 */
package com.bralalix.newstudios.shotlab.create

fun normalizeParams(
    provider: String,
    model: String,
    parameters: Map<String, Any?>,
): Map<String, Any?> {
    if (
        provider != "shotlab" ||
        model != "shotmusic" ||
        parameters["model_type"] != "reference_to_audio"
    ) {
        return parameters
    }

    val normalized = parameters.toMutableMap()
    // Inspiration mode prefers gpt_description_prompt; other modes prefer prompt, and each falls
    // back to the other field.
    val prompt = if (parameters["mode"] == "inspiration") {
        parameters["gpt_description_prompt"] ?: parameters["prompt"]
    } else {
        parameters["prompt"] ?: parameters["gpt_description_prompt"]
    }
    normalized.remove("model_type")
    normalized.remove("mode")
    normalized.remove("gpt_description_prompt")
    normalized["prompt"] = prompt
    return normalized
}
