/*
 * load returns a LoadResult and statusSource reports a status on demand; LoadFailure is a
 * LoadResult pairing an error with a status.
 */
package unnamed

/** Loads what HapticsTask returns for types 3 and up; the task's caller hands it in as payload. */
interface ResultLoader {
  fun load(force: Boolean): LoadResult

  fun statusSource(): StatusSource
}

fun interface StatusSource {
  fun currentStatus(): Any?
}

interface LoadResult

/** A load that threw, with the status the loader had then. */
class LoadFailure(val error: Throwable, val status: Any?) : LoadResult
