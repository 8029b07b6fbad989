/**
 * A stand-in for the media server that the app talks to (that server is not ours), used by the tests and the
 * README's start commands. It serves every call of com.taltaria.app.data.api.ApiService on 127.0.0.1 from
 * stubs/catalog.json, with users, tokens and favourites kept in memory. App-level errors come as HTTP 200 with
 * success false and an error text, as the repositories read them; unknown paths get 404. Catalog urls such as
 * "/media/m1.mp4" are answered as urls of this server, which does not serve those files.
 */
package com.taltaria.stub

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID

private typealias Item = Map<String, Any?>

object MediaServerStub {
    private class Account(val id: String, val name: String, val email: String, @Transient val password: String) {
        val role = "user"
        @Transient val favorites = mutableListOf<Item>()
    }

    private val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val baseUrl = "http://127.0.0.1:${server.address.port}/"
    private var started = false

    @Suppress("UNCHECKED_CAST")
    private val catalog = gson.fromJson(File("stubs/catalog.json").readText(), Map::class.java) as Map<String, Any?>
    private val initialConfig = catalog["config"] as Item

    /** The config served at api/config, keys as in AppConfig; tests may change it and call [resetConfig]. */
    val config: MutableMap<String, Any?> = LinkedHashMap(initialConfig)

    private val all = items("movies")
    private val movies = all.filter { it["is_series"] != true }
    private val channels = items("channels")

    /** Episodes by series name, both in file order: the app sorts seasons and episodes itself. */
    private val series = all.filter { it["is_series"] == true }.groupBy { it["series_name"] as String }
    private val accounts = mutableListOf<Account>()
    private val tokens = mutableMapOf<String, Account>()

    /** Starts the server once per class loader, points taltaria.base_url at it and returns that base URL. */
    @Synchronized
    fun start(): String {
        if (!started) {
            server.createContext("/", ::handle)
            server.start()
            started = true
        }
        System.setProperty("taltaria.base_url", baseUrl)
        return baseUrl
    }

    /** Paths that fail, answered 404 like unknown ones; tests may add to it and clear it. */
    val down = mutableSetOf<String>()

    /** Restores the catalog's config. */
    fun resetConfig() {
        config.clear()
        config.putAll(initialConfig)
    }

    /** The catalog's list under [key], its catalog paths made absolute urls of this server. */
    @Suppress("UNCHECKED_CAST")
    private fun items(key: String) = (catalog[key] as List<Item>).map { item ->
        item.mapValues { (_, v) -> if (v is String && v.startsWith("/")) baseUrl + v.drop(1) else v }
    }

    /** The SeriesGroup of a series; its sample is the first episode by season, then episode number. */
    private fun group(name: String, eps: List<Item>): Item {
        val first = eps.minWith(compareBy({ it["season"] as Long }, { (it["episode"] as String).drop(1).toInt() }))
        return mapOf("name" to name, "poster" to first["poster"], "ep_count" to eps.size, "sample_id" to first["id"])
    }

    private fun page(key: String, list: List<Any>, q: Map<String, String>): Item {
        val offset = q["offset"]?.toIntOrNull() ?: 0
        val limit = q["limit"]?.toIntOrNull() ?: list.size
        val end = minOf(offset + limit, list.size)
        return mapOf(key to list.subList(minOf(offset, end), end), "total" to list.size, "offset" to offset,
            "limit" to limit, "has_more" to (end < list.size), "next_offset" to end)
    }

    /** The item with [id] in the Movie shape, and its content type; null if there is none. */
    private fun content(id: String): Pair<Item, String>? {
        all.find { it["id"] == id }?.let { return it to if (it["is_series"] == true) "series_episode" else "movie" }
        val ch = channels.find { it["id"] == id } ?: return null
        return mapOf("id" to ch["id"], "name" to ch["name"], "url" to ch["url"], "poster" to ch["tvgLogo"]) to "channel"
    }

    private fun form(s: String?) = s.orEmpty().split("&").filter { "=" in it }.associate {
        val (k, v) = it.split("=", limit = 2)
        URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
    }

    private fun fail(error: String) = mapOf("success" to false, "error" to error)

    private fun auth(account: Account): Item {
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        return mapOf("success" to true, "token" to token, "user" to account)
    }

    private fun login(f: Map<String, String>): Item {
        val account = accounts.find { f["username"] in listOf(it.email, it.name) && it.password == f["password"] }
        return account?.let(::auth) ?: fail("Invalid username or password")
    }

    private fun register(f: Map<String, String>): Item {
        val fields = listOf("email", "mobile", "name", "password").map { f[it].orEmpty() }
        if (fields.any(String::isBlank)) return fail("All fields are required")
        if (accounts.any { it.email == fields[0] || it.name == fields[2] }) return fail("User already exists")
        return auth(Account(UUID.randomUUID().toString(), fields[2], fields[0], fields[3]).also(accounts::add))
    }

    private fun favorites(method: String, id: String?, account: Account, f: Map<String, String>): Item {
        val list = account.favorites
        return when (method) {
            "GET" -> mapOf("success" to true, "favorites" to list, "count" to list.size,
                "contents" to list.mapNotNull { content(it["content_id"] as String)?.first })
            "POST" -> {
                val contentId = f["content_id"].orEmpty()
                if (content(contentId) == null) return fail("Content not found")
                val added = list.none { it["content_id"] == contentId }
                if (added) list += mapOf("content_id" to contentId, "content_type" to f["content_type"],
                    "created_at" to Instant.now().toString())
                mapOf("success" to true, "added" to added)
            }
            else -> mapOf("success" to true, "deleted" to list.removeIf { it["content_id"] == id })
        }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/")
        val q = form(ex.requestURI.rawQuery) + form(ex.requestBody.readBytes().decodeToString())
        val account = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(tokens::get)
        val route = "${ex.requestMethod} $path"
        val answer: Any? = when {
            path in down -> null
            route == "POST api/auth/login" -> login(q)
            route == "POST api/auth/register" -> register(q)
            route == "GET api/config" -> mapOf("success" to true, "config" to config)
            route == "GET api/movies" -> page("movies", movies, q)
            route == "GET api/series" -> page("series", series.map { (name, eps) -> group(name, eps) }, q)
            route == "GET api/series/detail" -> series[q["name"]]?.let { eps ->
                mapOf("name" to q["name"], "episode_count" to eps.size, "episodes" to eps,
                    "seasons" to eps.groupBy { it["season"] }.map { (s, e) -> mapOf("season" to s, "episodes" to e) })
            }
            route.startsWith("GET api/content/") -> content(path.substringAfterLast("/"))
                ?.let { (c, type) -> mapOf("content" to c, "type" to type) } ?: mapOf("error" to "Content not found")
            route == "GET api/search" -> q["q"].orEmpty().let { s ->
                mapOf("query" to s, "movies" to movies.filter { (it["name"] as String).contains(s, true) },
                    "series" to series.filterKeys { it.contains(s, true) }.map { (name, eps) -> group(name, eps) },
                    "channels" to channels.filter { (it["name"] as String).contains(s, true) })
            }
            route == "GET api/channels" -> channels
            path == "api/favorites" && ex.requestMethod in listOf("GET", "POST") || route.startsWith("DELETE api/favorites/") ->
                account?.let { favorites(ex.requestMethod, path.removePrefix("api/favorites/"), it, q) } ?: fail("Unauthorized")
            else -> null
        }
        val body = gson.toJson(answer ?: mapOf("error" to "Not found")).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(if (answer == null) 404 else 200, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }
}
