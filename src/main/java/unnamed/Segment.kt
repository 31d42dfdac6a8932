package unnamed

/** A line spoken once its segment has run atMs. */
data class Cue(val atMs: Long, val say: String)

/** One interval of a plan: say is spoken as it starts (its label's name when blank). */
data class Segment(val kind: String, val durationMs: Long, val say: String, val cues: List<Cue>, val label: String)
