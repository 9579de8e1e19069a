/*
 * Stand-in for the native node library yggdrasil_mobile, which cannot be had: it lets the app
 * and its tests run here. It speaks the uniffi ABI (contract version 30) that the JNA bindings in
 * uniffi.yggdrasil_mobile call, with the functions those bindings bind.
 *
 * What it does for real: Ed25519 keys through OpenSSL (a private key is 128 hex characters, the
 * 32-byte seed then the 32-byte public key); the node's address in 200::/7 and its /64 subnet in
 * 300::/7 derived from the public key as the Yggdrasil address scheme describes; the configured
 * peers, each up while a TCP connection to its host and port is open (so a listener on 127.0.0.1
 * stands in for a remote peer), and inbound TCP connections on the configured listen addresses;
 * peers and tree JSON; the state update wait; the listener callback when connectivity changes.
 * It has no mesh: the only routes are its directly connected peers, and a packet reaches only the
 * node's own address or subnet. It sends no multicast beacons and connects only to the hosts that
 * the config names. Licence tokens are never valid.
 */
#define _GNU_SOURCE
#include <arpa/inet.h>
#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <netinet/in.h>
#include <openssl/evp.h>
#include <openssl/rand.h>
#include <poll.h>
#include <stdarg.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

#define EXPORT __attribute__((visibility("default")))

/* ---- uniffi ABI types ---- */

typedef struct { uint64_t capacity; uint64_t len; uint8_t *data; } RustBuffer;
typedef struct { int32_t len; const uint8_t *data; } ForeignBytes;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;

typedef void (*FreeFn)(uint64_t handle);
typedef uint64_t (*CloneFn)(uint64_t handle);
typedef void (*ConnectivityFn)(uint64_t handle, int8_t connected, void *out, RustCallStatus *status);
typedef struct { FreeFn free; CloneFn clone; ConnectivityFn on_connectivity_changed; } ListenerVTable;

static ListenerVTable vtable;

/* ---- growable output buffer and bounded reader, big-endian as uniffi writes ---- */

typedef struct { uint8_t *d; size_t len, cap; } Out;
typedef struct { const uint8_t *d; size_t len, pos; int bad; } In;

static void out_bytes(Out *o, const void *p, size_t n) {
    if (o->len + n > o->cap) {
        o->cap = (o->len + n) * 2 + 16;
        o->d = realloc(o->d, o->cap);
    }
    memcpy(o->d + o->len, p, n);
    o->len += n;
}
static void out_i8(Out *o, int v) { uint8_t b = (uint8_t)v; out_bytes(o, &b, 1); }
static void out_u16(Out *o, unsigned v) { uint8_t b[2] = {v >> 8, v}; out_bytes(o, b, 2); }
static void out_i32(Out *o, int32_t v) {
    uint8_t b[4];
    for (int i = 0; i < 4; i++) b[i] = (uint8_t)((uint32_t)v >> (24 - 8 * i));
    out_bytes(o, b, 4);
}
static void out_i64(Out *o, int64_t v) {
    uint8_t b[8];
    for (int i = 0; i < 8; i++) b[i] = (uint8_t)((uint64_t)v >> (56 - 8 * i));
    out_bytes(o, b, 8);
}
static void out_str(Out *o, const char *s) { out_i32(o, (int32_t)strlen(s)); out_bytes(o, s, strlen(s)); }
static void out_fmt(Out *o, const char *fmt, ...) __attribute__((format(printf, 2, 3)));
static void out_fmt(Out *o, const char *fmt, ...) {
    char tmp[1024];
    va_list ap;
    va_start(ap, fmt);
    int n = vsnprintf(tmp, sizeof tmp, fmt, ap);
    va_end(ap);
    out_bytes(o, tmp, n < (int)sizeof tmp ? (size_t)n : sizeof tmp - 1);
}
static void out_json_str(Out *o, const char *s) {
    out_i8(o, '"');
    for (; *s; s++) {
        if (*s == '"' || *s == '\\') { out_i8(o, '\\'); out_i8(o, *s); }
        else if ((unsigned char)*s < 0x20) out_fmt(o, "\\u%04x", *s);
        else out_i8(o, *s);
    }
    out_i8(o, '"');
}
static RustBuffer out_buffer(Out *o) {
    RustBuffer b = {o->cap, o->len, o->d};
    if (!b.data) { b.data = malloc(1); b.capacity = 1; }
    return b;
}
static RustBuffer buffer_of(const char *s) { Out o = {0}; out_bytes(&o, s, strlen(s)); return out_buffer(&o); }

static const uint8_t *in_take(In *in, size_t n) {
    if (in->bad || n > in->len - in->pos) { in->bad = 1; return NULL; }
    in->pos += n;
    return in->d + in->pos - n;
}
static uint64_t in_uint(In *in, int n) {
    const uint8_t *p = in_take(in, n);
    uint64_t v = 0;
    for (int i = 0; p && i < n; i++) v = v << 8 | p[i];
    return v;
}
static int32_t in_i32(In *in) { return (int32_t)in_uint(in, 4); }
static char *in_str(In *in) {
    int32_t n = in_i32(in);
    const uint8_t *p = n >= 0 ? in_take(in, (size_t)n) : (in->bad = 1, NULL);
    char *s = malloc(p ? (size_t)n + 1 : 1);
    if (p) memcpy(s, p, n);
    s[p ? n : 0] = 0;
    return s;
}
/* A sequence of strings; returns the count and the strings in *out. */
static int in_strs(In *in, char ***out) {
    int32_t n = in_i32(in);
    if (n < 0 || (size_t)n > in->len) { in->bad = 1; n = 0; }
    *out = calloc(n ? n : 1, sizeof(char *));
    for (int i = 0; i < n; i++) (*out)[i] = in_str(in);
    return n;
}
static void free_strs(char **v, int n) { for (int i = 0; i < n; i++) free(v[i]); free(v); }

static void set_status(RustCallStatus *st, int code, RustBuffer buf) { st->code = code; st->error_buf = buf; }
/* A YggdrasilError: variant 1 Config, 2 Runtime, 3 Io, then its message. */
static void set_error(RustCallStatus *st, int variant, const char *msg) {
    Out o = {0};
    out_i32(&o, variant);
    out_str(&o, msg);
    set_status(st, 1, out_buffer(&o));
}
static void set_panic(RustCallStatus *st, const char *msg) { set_status(st, 2, buffer_of(msg)); }

/* ---- RustBuffer functions ---- */

EXPORT RustBuffer ffi_yggdrasil_mobile_rustbuffer_alloc(uint64_t size, RustCallStatus *st) {
    (void)st;
    RustBuffer b = {size, size, calloc(1, size ? size : 1)};
    return b;
}
EXPORT RustBuffer ffi_yggdrasil_mobile_rustbuffer_from_bytes(ForeignBytes bytes, RustCallStatus *st) {
    RustBuffer b = ffi_yggdrasil_mobile_rustbuffer_alloc(bytes.len > 0 ? bytes.len : 0, st);
    if (bytes.len > 0) memcpy(b.data, bytes.data, bytes.len);
    b.len = bytes.len > 0 ? bytes.len : 0;
    return b;
}
EXPORT void ffi_yggdrasil_mobile_rustbuffer_free(RustBuffer buf, RustCallStatus *st) { (void)st; free(buf.data); }
EXPORT RustBuffer ffi_yggdrasil_mobile_rustbuffer_reserve(RustBuffer buf, uint64_t additional, RustCallStatus *st) {
    (void)st;
    if (buf.len + additional > buf.capacity) {
        buf.capacity = buf.len + additional;
        buf.data = realloc(buf.data, buf.capacity ? buf.capacity : 1);
    }
    return buf;
}
static In in_of(RustBuffer b) { In in = {b.data, b.len, 0, 0}; return in; }

/* ---- keys and addresses ---- */

static int unhex(const char *s, uint8_t *out, size_t n) {
    if (strlen(s) != 2 * n) return 0;
    for (size_t i = 0; i < 2 * n; i++) {
        int c = s[i], v = c >= '0' && c <= '9' ? c - '0' : c >= 'a' && c <= 'f' ? c - 'a' + 10
                        : c >= 'A' && c <= 'F' ? c - 'A' + 10 : -1;
        if (v < 0) return 0;
        if (i % 2 == 0) out[i / 2] = v << 4; else out[i / 2] |= v;
    }
    return 1;
}
static void tohex(const uint8_t *p, size_t n, char *out) {
    for (size_t i = 0; i < n; i++) sprintf(out + 2 * i, "%02x", p[i]);
}
static int public_from_seed(const uint8_t seed[32], uint8_t pub[32]) {
    EVP_PKEY *k = EVP_PKEY_new_raw_private_key(EVP_PKEY_ED25519, NULL, seed, 32);
    size_t n = 32;
    int ok = k && EVP_PKEY_get_raw_public_key(k, pub, &n) == 1 && n == 32;
    EVP_PKEY_free(k);
    return ok;
}
/* A private key is valid when it is 128 hex characters whose second half is the public key of
 * the seed in the first half. */
static int parse_private_key(const char *hex, uint8_t pub[32]) {
    uint8_t key[64];
    return unhex(hex, key, 64) && public_from_seed(key, pub) && memcmp(pub, key + 32, 32) == 0;
}
/* The address is 0x02, then the number of leading 1 bits of the inverted key, then the inverted
 * key's bits after those ones and the 0 that ends them. The subnet is the same with 0x03 and /64. */
static void address_for_key(const uint8_t pub[32], uint8_t addr[16]) {
    int ones = 0, done = 0, nbits = 0, out = 2;
    unsigned acc = 0;
    memset(addr, 0, 16);
    addr[0] = 0x02;
    for (int i = 0; i < 256 && out < 16; i++) {
        int bit = (~pub[i / 8] >> (7 - i % 8)) & 1;
        if (!done) {
            if (bit) ones++; else done = 1;
            continue;
        }
        acc = acc << 1 | bit;
        if (++nbits == 8) { addr[out++] = (uint8_t)acc; acc = 0; nbits = 0; }
    }
    addr[1] = (uint8_t)ones;
}
static void ntop6(const uint8_t a[16], char *s) { inet_ntop(AF_INET6, a, s, INET6_ADDRSTRLEN); }

/* ---- the node ---- */

typedef struct {
    char uri[512], host[256], port[16], ip[INET6_ADDRSTRLEN];
    int fd, inbound;
    time_t since, next_try;
} Peer;

typedef struct Packet { struct Packet *next; size_t len; uint8_t data[]; } Packet;

typedef struct {
    pthread_mutex_t mu;
    pthread_cond_t cv;
    int refs;
    uint64_t listener;
    int running, gen, worker_alive, free_on_exit, retry_now;
    pthread_t worker;
    int wake[2];
    uint8_t pub[32], addr[16], subnet[16];
    int has_key;
    uint64_t mtu, version, seen;
    Peer *peers;
    int npeers;
    int lfd[8], nlfd;
    int tun, multicast, ninterfaces, connected;
    Packet *queue;
    int nqueue;
} Node;

static __thread Node *worker_of; /* the node whose worker runs on this thread */

static Node *node_of(uint64_t h) { return (Node *)(uintptr_t)h; }
static void changed(Node *n) { n->version++; pthread_cond_broadcast(&n->cv); }
static void wake(Node *n) { if (n->wake[1] >= 0 && write(n->wake[1], "x", 1) < 0) { /* full: already woken */ } }
static int up_count(Node *n) {
    int c = 0;
    for (int i = 0; i < n->npeers; i++) c += n->peers[i].fd >= 0;
    return c;
}

static void notify(Node *n, int connected) {
    if (!vtable.on_connectivity_changed || !n->listener) return;
    RustCallStatus st = {0};
    uint8_t out = 0;
    vtable.on_connectivity_changed(n->listener, (int8_t)connected, &out, &st);
    if (st.code != 0) {
        fprintf(stderr, "yggdrasil_mobile stand-in: listener failed: %.*s\n", (int)st.error_buf.len, st.error_buf.data);
        free(st.error_buf.data);
    }
}

/* Splits "scheme://host:port/..." (host may be "[v6]") into host and port. */
static int split_uri(const char *uri, char *host, size_t hostlen, char *port, size_t portlen) {
    const char *p = strstr(uri, "://"), *end;
    if (!p) return 0;
    p += 3;
    if (*p == '[') {
        end = strchr(++p, ']');
        if (!end || end[1] != ':') return 0;
    } else {
        end = p + strcspn(p, ":/?");
        if (*end != ':') return 0;
    }
    if (end == p || (size_t)(end - p) >= hostlen) return 0;
    memcpy(host, p, end - p);
    host[end - p] = 0;
    p = end + (*end == ']' ? 2 : 1);
    size_t plen = strcspn(p, "/?#");
    if (plen == 0 || plen >= portlen || strspn(p, "0123456789") != plen) return 0;
    memcpy(port, p, plen);
    port[plen] = 0;
    return 1;
}

static void endpoint_ip(int fd, char *ip, int *port) {
    struct sockaddr_storage ss;
    socklen_t sl = sizeof ss;
    ip[0] = 0;
    if (getpeername(fd, (struct sockaddr *)&ss, &sl) != 0) return;
    if (ss.ss_family == AF_INET) {
        inet_ntop(AF_INET, &((struct sockaddr_in *)&ss)->sin_addr, ip, INET6_ADDRSTRLEN);
        if (port) *port = ntohs(((struct sockaddr_in *)&ss)->sin_port);
    } else {
        inet_ntop(AF_INET6, &((struct sockaddr_in6 *)&ss)->sin6_addr, ip, INET6_ADDRSTRLEN);
        if (port) *port = ntohs(((struct sockaddr_in6 *)&ss)->sin6_port);
    }
}

/* A TCP connection to host:port, waiting up to three seconds; -1 when none succeeds. */
static int tcp_connect(const char *host, const char *port) {
    struct addrinfo hints = {0}, *res, *ai;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &res) != 0) return -1;
    int fd = -1;
    for (ai = res; ai && fd < 0; ai = ai->ai_next) {
        fd = socket(ai->ai_family, SOCK_STREAM | SOCK_NONBLOCK | SOCK_CLOEXEC, 0);
        if (fd < 0) continue;
        int err = 0;
        socklen_t el = sizeof err;
        if (connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) {
            struct pollfd p = {fd, POLLOUT, 0};
            if (errno != EINPROGRESS || poll(&p, 1, 3000) != 1
                || getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &el) != 0 || err != 0) {
                close(fd);
                fd = -1;
            }
        }
    }
    freeaddrinfo(res);
    return fd;
}

static int tcp_listen(const char *host, const char *port) {
    struct addrinfo hints = {0}, *res;
    hints.ai_socktype = SOCK_STREAM;
    hints.ai_flags = AI_PASSIVE | AI_NUMERICHOST | AI_NUMERICSERV;
    if (getaddrinfo(host, port, &hints, &res) != 0) return -1;
    int fd = socket(res->ai_family, SOCK_STREAM | SOCK_NONBLOCK | SOCK_CLOEXEC, 0), one = 1;
    if (fd >= 0) setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    if (fd >= 0 && (bind(fd, res->ai_addr, res->ai_addrlen) != 0 || listen(fd, 16) != 0)) {
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

static void peer_down(Peer *p) {
    close(p->fd);
    p->fd = -1;
    p->ip[0] = 0;
    p->next_try = time(NULL) + 5;
}

/* Hands a packet to the node: only the node's own address and subnet are reachable, so those
 * packets come back out (to the tun interface, or to recv_buffer) and all others are dropped. */
static void route_packet(Node *n, const uint8_t *p, size_t len) {
    if (len < 40 || (p[0] >> 4) != 6) return;
    if (memcmp(p + 24, n->addr, 16) != 0 && memcmp(p + 24, n->subnet, 8) != 0) return;
    if (n->tun >= 0) {
        if (write(n->tun, p, len) < 0) { /* a full interface drops the packet */ }
    } else if (n->nqueue < 64) {
        Packet *q = malloc(sizeof *q + len), **tail = &n->queue;
        q->next = NULL;
        q->len = len;
        memcpy(q->data, p, len);
        while (*tail) tail = &(*tail)->next;
        *tail = q;
        n->nqueue++;
        pthread_cond_broadcast(&n->cv);
    }
}

/* Keeps the peers up: connects to those down when due, notices those that close, accepts
 * inbound ones, drains the tun interface, and calls the listener when connectivity changes. */
static void *worker_main(void *arg) {
    Node *n = arg;
    worker_of = n;
    pthread_mutex_lock(&n->mu);
    int gen = n->gen;
    while (n->running && n->gen == gen) {
        time_t now = time(NULL);
        for (int i = 0; i < n->npeers && n->running && n->gen == gen; i++) {
            Peer *p = &n->peers[i];
            if (p->inbound || p->fd >= 0 || (!n->retry_now && now < p->next_try)) continue;
            char host[256], port[16];
            strcpy(host, p->host);
            strcpy(port, p->port);
            pthread_mutex_unlock(&n->mu);
            int fd = host[0] ? tcp_connect(host, port) : -1;
            pthread_mutex_lock(&n->mu);
            if (!n->running || n->gen != gen) { if (fd >= 0) close(fd); break; }
            p = &n->peers[i];
            if (fd >= 0) {
                p->fd = fd;
                p->since = time(NULL);
                endpoint_ip(fd, p->ip, NULL);
                changed(n);
            } else {
                p->next_try = time(NULL) + 5;
            }
        }
        n->retry_now = 0;
        if (!n->running || n->gen != gen) break;

        int connected = up_count(n) > 0;
        if (connected != n->connected) {
            n->connected = connected;
            changed(n);
            pthread_mutex_unlock(&n->mu);
            notify(n, connected);
            pthread_mutex_lock(&n->mu);
            continue;
        }

        int np = 0, cap = 2 + n->nlfd + n->npeers;
        struct pollfd *pf = calloc(cap, sizeof *pf);
        pf[np++] = (struct pollfd){n->wake[0], POLLIN, 0};
        for (int i = 0; i < n->nlfd; i++) pf[np++] = (struct pollfd){n->lfd[i], POLLIN, 0};
        for (int i = 0; i < n->npeers; i++) pf[np++] = (struct pollfd){n->peers[i].fd, POLLIN, 0};
        pf[np++] = (struct pollfd){n->tun, POLLIN, 0};
        pthread_mutex_unlock(&n->mu);
        int r = poll(pf, np, 1000);
        pthread_mutex_lock(&n->mu);
        if (r > 0 && n->running && n->gen == gen) {
            char buf[65536];
            if (pf[0].revents) while (read(n->wake[0], buf, sizeof buf) > 0) {}
            for (int i = 0; i < n->nlfd; i++) {
                int fd = pf[1 + i].revents ? accept4(n->lfd[i], NULL, NULL, SOCK_NONBLOCK | SOCK_CLOEXEC) : -1;
                if (fd < 0) continue;
                n->peers = realloc(n->peers, (n->npeers + 1) * sizeof(Peer));
                Peer *p = &n->peers[n->npeers++];
                memset(p, 0, sizeof *p);
                int port = 0;
                endpoint_ip(fd, p->ip, &port);
                snprintf(p->uri, sizeof p->uri, strchr(p->ip, ':') ? "tcp://[%s]:%d" : "tcp://%s:%d", p->ip, port);
                p->fd = fd;
                p->inbound = 1;
                p->since = time(NULL);
                changed(n);
            }
            int npeers = (int)(cap - 2 - n->nlfd);
            for (int i = npeers - 1; i >= 0; i--) {
                Peer *p = &n->peers[i];
                if (!pf[1 + n->nlfd + i].revents || p->fd < 0) continue;
                ssize_t got = recv(p->fd, buf, sizeof buf, 0);
                if (got > 0 || (got < 0 && errno == EAGAIN)) continue;
                peer_down(p);
                if (p->inbound) memmove(p, p + 1, (--n->npeers - i) * sizeof(Peer));
                changed(n);
            }
            ssize_t got;
            if (pf[np - 1].revents && n->tun >= 0 && (got = read(n->tun, buf, sizeof buf)) > 0)
                route_packet(n, (uint8_t *)buf, (size_t)got);
        }
        free(pf);
    }
    int free_me = n->free_on_exit;
    pthread_mutex_unlock(&n->mu);
    if (free_me) {
        pthread_mutex_destroy(&n->mu);
        pthread_cond_destroy(&n->cv);
        free(n);
    }
    return NULL;
}

/* Stops the node and releases what start took (a worker stopped from its own callback is left
 * to end by itself). */
static void node_stop(Node *n) {
    pthread_mutex_lock(&n->mu);
    int was_connected = n->connected;
    n->running = 0;
    n->gen++;
    wake(n);
    int joining = n->worker_alive;
    pthread_t w = n->worker;
    n->worker_alive = 0;
    pthread_mutex_unlock(&n->mu);
    if (joining) {
        if (pthread_equal(w, pthread_self())) pthread_detach(w);
        else pthread_join(w, NULL);
    }
    pthread_mutex_lock(&n->mu);
    for (int i = 0; i < n->npeers; i++) if (n->peers[i].fd >= 0) close(n->peers[i].fd);
    free(n->peers);
    n->peers = NULL;
    n->npeers = 0;
    for (int i = 0; i < n->nlfd; i++) close(n->lfd[i]);
    n->nlfd = 0;
    if (n->tun >= 0) close(n->tun);
    n->tun = -1;
    for (int i = 0; i < 2; i++) if (n->wake[i] >= 0) close(n->wake[i]);
    n->wake[0] = n->wake[1] = -1;
    while (n->queue) { Packet *q = n->queue; n->queue = q->next; free(q); }
    n->nqueue = 0;
    n->connected = 0;
    n->multicast = 0;
    changed(n);
    pthread_mutex_unlock(&n->mu);
    if (was_connected) notify(n, 0);
}

static void node_release(Node *n) {
    pthread_mutex_lock(&n->mu);
    int last = --n->refs == 0;
    pthread_mutex_unlock(&n->mu);
    if (!last) return;
    node_stop(n);
    if (vtable.free && n->listener) vtable.free(n->listener);
    n->listener = 0;
    if (worker_of != n) {
        pthread_mutex_destroy(&n->mu);
        pthread_cond_destroy(&n->cv);
        free(n);
    } else {
        pthread_mutex_lock(&n->mu);
        n->free_on_exit = 1;
        pthread_mutex_unlock(&n->mu);
    }
}

/* ---- constructor, clone, free, callback registration ---- */

EXPORT void uniffi_yggdrasil_mobile_fn_init_callback_vtable_yggdrasilstatelistener(const ListenerVTable *vt) { vtable = *vt; }

EXPORT uint64_t uniffi_yggdrasil_mobile_fn_constructor_yggdrasilmobile_new(uint64_t listener, RustCallStatus *st) {
    (void)st;
    Node *n = calloc(1, sizeof *n);
    pthread_mutex_init(&n->mu, NULL);
    pthread_cond_init(&n->cv, NULL);
    n->refs = 1;
    n->listener = listener;
    n->tun = n->wake[0] = n->wake[1] = -1;
    n->mtu = 65535;
    return (uint64_t)(uintptr_t)n;
}
EXPORT uint64_t uniffi_yggdrasil_mobile_fn_clone_yggdrasilmobile(uint64_t h, RustCallStatus *st) {
    (void)st;
    Node *n = node_of(h);
    pthread_mutex_lock(&n->mu);
    n->refs++;
    pthread_mutex_unlock(&n->mu);
    return h;
}
EXPORT void uniffi_yggdrasil_mobile_fn_free_yggdrasilmobile(uint64_t h, RustCallStatus *st) { (void)st; node_release(node_of(h)); }

/* ---- methods: each consumes the handle it is given ---- */

EXPORT void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_start(uint64_t h, RustBuffer config, RustCallStatus *st) {
    Node *n = node_of(h);
    In in = in_of(config);
    char *key = in_str(&in), **peers, **listen;
    int npeers = in_strs(&in, &peers), nlisten = in_strs(&in, &listen);
    uint64_t mtu = in_uint(&in, 8);
    uint8_t pub[32];
    pthread_mutex_lock(&n->mu);
    if (in.bad) set_panic(st, "malformed config buffer");
    else if (n->running) set_error(st, 2, "node is already running");
    else if (!parse_private_key(key, pub)) set_error(st, 1, "invalid private key: want 128 hex characters, the seed then its public key");
    else {
        memcpy(n->pub, pub, 32);
        address_for_key(pub, n->addr);
        memset(n->subnet, 0, 16);
        memcpy(n->subnet, n->addr, 8);
        n->subnet[0] |= 0x01;
        n->has_key = 1;
        n->mtu = mtu < 1280 ? 1280 : mtu > 65535 ? 65535 : mtu;
        n->peers = calloc(npeers ? npeers : 1, sizeof(Peer));
        for (int i = 0; i < npeers; i++) {
            Peer *p = &n->peers[n->npeers++];
            snprintf(p->uri, sizeof p->uri, "%s", peers[i]);
            if (!split_uri(peers[i], p->host, sizeof p->host, p->port, sizeof p->port)) p->host[0] = 0;
            p->fd = -1;
        }
        for (int i = 0; i < nlisten && n->nlfd < 8; i++) {
            char host[256], port[16];
            int fd = split_uri(listen[i], host, sizeof host, port, sizeof port) ? tcp_listen(host, port) : -1;
            if (fd >= 0) n->lfd[n->nlfd++] = fd;
            else fprintf(stderr, "yggdrasil_mobile stand-in: cannot listen on %s\n", listen[i]);
        }
        if (pipe2(n->wake, O_NONBLOCK | O_CLOEXEC) != 0) n->wake[0] = n->wake[1] = -1;
        n->running = 1;
        n->gen++;
        n->worker_alive = pthread_create(&n->worker, NULL, worker_main, n) == 0;
        changed(n);
    }
    pthread_mutex_unlock(&n->mu);
    free(key);
    free_strs(peers, npeers);
    free_strs(listen, nlisten);
    free(config.data);
    node_release(n);
}

EXPORT void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_stop(uint64_t h, RustCallStatus *st) {
    (void)st;
    Node *n = node_of(h);
    node_stop(n);
    node_release(n);
}

EXPORT void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_start_multicast(uint64_t h, RustCallStatus *st) {
    (void)st;
    Node *n = node_of(h);
    pthread_mutex_lock(&n->mu);
    n->multicast = n->running; /* discovery would send beyond this machine: no beacons are sent */
    pthread_mutex_unlock(&n->mu);
    node_release(n);
}

EXPORT void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_start_tun(uint64_t h, int32_t fd, RustCallStatus *st) {
    Node *n = node_of(h);
    pthread_mutex_lock(&n->mu);
    if (!n->running) set_error(st, 2, "node is not running");
    else if (fd < 0 || fcntl(fd, F_GETFD) < 0) set_error(st, 3, "bad tun file descriptor");
    else {
        if (n->tun >= 0) close(n->tun);
        n->tun = fd;
        fcntl(fd, F_SETFL, fcntl(fd, F_GETFL) | O_NONBLOCK);
        wake(n);
    }
    pthread_mutex_unlock(&n->mu);
    node_release(n);
}

EXPORT void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_stop_tun(uint64_t h, RustCallStatus *st) {
    (void)st;
    Node *n = node_of(h);
    pthread_mutex_lock(&n->mu);
    if (n->tun >= 0) close(n->tun);
    n->tun = -1;
    wake(n);
    pthread_mutex_unlock(&n->mu);
    node_release(n);
}

static RustBuffer string_method(uint64_t h, int which) {
    Node *n = node_of(h);
    char s[72] = "";
    pthread_mutex_lock(&n->mu);
    if (n->has_key && which == 0) ntop6(n->addr, s);
    if (n->has_key && which == 1) { ntop6(n->subnet, s); strcat(s, "/64"); }
    if (n->has_key && which == 2) tohex(n->pub, 32, s);
    pthread_mutex_unlock(&n->mu);
    node_release(n);
    return buffer_of(s);
}
EXPORT RustBuffer uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_address_string(uint64_t h, RustCallStatus *st) { (void)st; return string_method(h, 0); }
EXPORT RustBuffer uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_subnet_string(uint64_t h, RustCallStatus *st) { (void)st; return string_method(h, 1); }
EXPORT RustBuffer uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_public_key_string(uint64_t h, RustCallStatus *st) { (void)st; return string_method(h, 2); }

EXPORT uint64_t uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_mtu(uint64_t h, RustCallStatus *st) {
    (void)st;
    Node *n = node_of(h);
    pthread_mutex_lock(&n->mu);
    uint64_t mtu = n->mtu;
    pthread_mutex_unlock(&n->mu);
    node_release(n);
    return mtu;
}

/* The routing table of a node without a mesh holds its directly connected peers. */
EXPORT int64_t uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_routing_entries(uint64_t h, RustCallStatus *st) {
    (void)st;
    Node *n = node_of(h);
    pthread_mutex_lock(&n->mu);
    int64_t c = n->running ? up_count(n) : 0;
    pthread_mutex_unlock(&n->mu);
    node_release(n);
    return c;
}

/* Called with the lock held. */
static void peers_json(Node *n, Out *o) {
    out_i8(o, '[');
    for (int i = 0; n->running && i < n->npeers; i++) {
        Peer *p = &n->peers[i];
        if (i) out_i8(o, ',');
        out_fmt(o, "{\"URI\":");
        out_json_str(o, p->uri);
        out_fmt(o, ",\"IP\":");
        out_json_str(o, p->ip);
        out_fmt(o, ",\"Up\":%s,\"Inbound\":%s,\"Uptime\":%ld}", p->fd >= 0 ? "true" : "false",
                p->inbound ? "true" : "false", p->fd >= 0 ? (long)(time(NULL) - p->since) : 0L);
    }
    out_i8(o, ']');
}
/* Without the peers' keys the node's tree holds only itself, as its own root. */
static void tree_json(Node *n, Out *o) {
    char ip[INET6_ADDRSTRLEN], hex[65];
    if (!n->running) { out_fmt(o, "[]"); return; }
    ntop6(n->addr, ip);
    tohex(n->pub, 32, hex);
    out_fmt(o, "[{\"IP\":\"%s\",\"PublicKey\":\"%s\",\"Parent\":\"%s\"}]", ip, hex, hex);
}
static RustBuffer json_method(uint64_t h, void (*fn)(Node *, Out *)) {
    Node *n = node_of(h);
    Out o = {0};
    pthread_mutex_lock(&n->mu);
    fn(n, &o);
    pthread_mutex_unlock(&n->mu);
    node_release(n);
    return out_buffer(&o);
}
EXPORT RustBuffer uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_peers_json(uint64_t h, RustCallStatus *st) { (void)st; return json_method(h, peers_json); }
EXPORT RustBuffer uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_get_tree_json(uint64_t h, RustCallStatus *st) { (void)st; return json_method(h, tree_json); }

EXPORT void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_retry_peers_now(uint64_t h, RustCallStatus *st) {
    (void)st;
    Node *n = node_of(h);
    pthread_mutex_lock(&n->mu);
    n->retry_now = 1;
    wake(n);
    pthread_mutex_unlock(&n->mu);
    node_release(n);
}

/* The router's state is its peers: a refresh re-checks them at once and publishes a new state. */
EXPORT void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_force_router_refresh(uint64_t h, RustCallStatus *st) {
    (void)st;
    Node *n = node_of(h);
    pthread_mutex_lock(&n->mu);
    if (n->running) { n->retry_now = 1; changed(n); wake(n); }
    pthread_mutex_unlock(&n->mu);
    node_release(n);
}

/* The interfaces (name, index, addresses) are what multicast discovery would use. */
EXPORT void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_update_network_interfaces(uint64_t h, RustBuffer list, RustCallStatus *st) {
    Node *n = node_of(h);
    In in = in_of(list);
    int32_t count = in_i32(&in);
    for (int i = 0; i < count && !in.bad; i++) {
        char **addrs;
        free(in_str(&in));
        in_uint(&in, 4);
        int na = in_strs(&in, &addrs);
        free_strs(addrs, na);
    }
    if (in.bad || count < 0) set_panic(st, "malformed interface list");
    else {
        pthread_mutex_lock(&n->mu);
        n->ninterfaces = count;
        pthread_mutex_unlock(&n->mu);
    }
    free(list.data);
    node_release(n);
}

EXPORT void uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_send_buffer(uint64_t h, RustBuffer buffer, RustCallStatus *st) {
    Node *n = node_of(h);
    In in = in_of(buffer);
    int32_t len = in_i32(&in);
    const uint8_t *p = len >= 0 ? in_take(&in, len) : NULL;
    pthread_mutex_lock(&n->mu);
    if (!p) set_panic(st, "malformed byte buffer");
    else if (!n->running) set_error(st, 3, "node is not running");
    else if (len < 40 || (p[0] >> 4) != 6) set_error(st, 3, "not an IPv6 packet");
    else route_packet(n, p, len);
    pthread_mutex_unlock(&n->mu);
    free(buffer.data);
    node_release(n);
}

EXPORT RustBuffer uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_recv_buffer(uint64_t h, RustCallStatus *st) {
    Node *n = node_of(h);
    Out o = {0};
    pthread_mutex_lock(&n->mu);
    int gen = n->gen;
    while (n->running && n->gen == gen && !n->queue) pthread_cond_wait(&n->cv, &n->mu);
    Packet *q = n->running && n->gen == gen ? n->queue : NULL;
    if (q) {
        n->queue = q->next;
        n->nqueue--;
        out_i32(&o, (int32_t)q->len);
        out_bytes(&o, q->data, q->len);
        free(q);
    } else {
        set_error(st, 3, "node is not running");
    }
    pthread_mutex_unlock(&n->mu);
    node_release(n);
    return out_buffer(&o);
}

/* Waits up to timeout_ms for a state this caller has not seen yet, then returns the state:
 * address, subnet, public key, routing entries, peers JSON, tree JSON. */
EXPORT RustBuffer uniffi_yggdrasil_mobile_fn_method_yggdrasilmobile_wait_for_state_update(uint64_t h, uint64_t timeout_ms, RustCallStatus *st) {
    (void)st;
    Node *n = node_of(h);
    struct timespec until;
    clock_gettime(CLOCK_REALTIME, &until);
    if (timeout_ms > 86400000ULL) timeout_ms = 86400000ULL;
    until.tv_sec += timeout_ms / 1000;
    until.tv_nsec += (long)(timeout_ms % 1000) * 1000000L;
    if (until.tv_nsec >= 1000000000L) { until.tv_sec++; until.tv_nsec -= 1000000000L; }
    char ip[INET6_ADDRSTRLEN] = "", subnet[INET6_ADDRSTRLEN + 4] = "", hex[65] = "";
    Out o = {0};
    pthread_mutex_lock(&n->mu);
    while (n->version == n->seen && pthread_cond_timedwait(&n->cv, &n->mu, &until) == 0) {}
    n->seen = n->version;
    if (n->has_key) {
        ntop6(n->addr, ip);
        ntop6(n->subnet, subnet);
        strcat(subnet, "/64");
        tohex(n->pub, 32, hex);
    }
    out_str(&o, ip);
    out_str(&o, subnet);
    out_str(&o, hex);
    out_i64(&o, n->running ? up_count(n) : 0);
    Out js = {0};
    peers_json(n, &js);
    out_i32(&o, (int32_t)js.len);
    out_bytes(&o, js.d, js.len);
    js.len = 0;
    tree_json(n, &js);
    out_i32(&o, (int32_t)js.len);
    out_bytes(&o, js.d, js.len);
    free(js.d);
    pthread_mutex_unlock(&n->mu);
    node_release(n);
    return out_buffer(&o);
}

/* ---- free functions ---- */

EXPORT RustBuffer uniffi_yggdrasil_mobile_fn_func_derive_public_key(RustBuffer key, RustCallStatus *st) {
    (void)st;
    char *s = malloc(key.len + 1), hex[65] = "";
    memcpy(s, key.data, key.len);
    s[key.len] = 0;
    uint8_t pub[32];
    if (parse_private_key(s, pub)) tohex(pub, 32, hex);
    free(s);
    free(key.data);
    return buffer_of(hex);
}

/* A config as a new node starts with: a fresh key, no peers, multicast on every interface. */
EXPORT RustBuffer uniffi_yggdrasil_mobile_fn_func_generate_config(RustCallStatus *st) {
    uint8_t key[64];
    char hex[129];
    if (RAND_bytes(key, 32) != 1 || !public_from_seed(key, key + 32)) {
        set_panic(st, "cannot generate a key");
        return buffer_of("");
    }
    tohex(key, 64, hex);
    Out o = {0};
    out_str(&o, hex);
    out_i32(&o, 0);                 /* peers */
    out_i32(&o, 0);                 /* listen */
    out_i64(&o, 65535);             /* if_mtu */
    out_i32(&o, 1);                 /* multicast interfaces */
    out_str(&o, ".*");
    out_i8(&o, 1);                  /* beacon */
    out_i8(&o, 1);                  /* listen */
    out_u16(&o, 0);                 /* port */
    out_i8(&o, 0);                  /* priority */
    out_str(&o, "");                /* password */
    out_str(&o, "");                /* node info name */
    out_i8(&o, 0);                  /* tunnel routing: enable, IPv4 address, addresses, subnets */
    out_str(&o, "");
    out_i32(&o, 0);
    out_i32(&o, 0);
    out_str(&o, "");                /* group password */
    out_i8(&o, 0);                  /* no licence token */
    return out_buffer(&o);
}

/* Writes cidr in network form ("10.1.2.3/24" gives "10.1.0.0/24", a bare address gets the full
 * prefix); returns 0 when it is no address or prefix. */
static int canonical_cidr(const char *cidr, char *out) {
    char a[INET6_ADDRSTRLEN + 8];
    uint8_t bytes[16];
    snprintf(a, sizeof a, "%s", cidr);
    char *slash = strchr(a, '/'), *end;
    if (slash) *slash = 0;
    int v6 = strchr(a, ':') != NULL, bits = v6 ? 128 : 32;
    if (inet_pton(v6 ? AF_INET6 : AF_INET, a, bytes) != 1) return 0;
    long prefix = slash ? strtol(slash + 1, &end, 10) : bits;
    if (slash && (!slash[1] || *end || prefix < 0 || prefix > bits)) return 0;
    for (int i = 0; i < bits / 8; i++)
        bytes[i] &= i * 8 >= prefix ? 0 : i * 8 + 8 <= prefix ? 0xff : (uint8_t)(0xff << (8 - prefix % 8));
    inet_ntop(v6 ? AF_INET6 : AF_INET, bytes, a, sizeof a);
    snprintf(out, INET6_ADDRSTRLEN + 8, "%.46s/%ld", a, prefix);
    return 1;
}

/* The CIDRs that the remote subnets route through the tunnel, each once and in network form;
 * an entry that is no CIDR is passed on as it is. None while routing is disabled. */
EXPORT RustBuffer uniffi_yggdrasil_mobile_fn_func_expand_ckr_cidrs(RustBuffer config, RustCallStatus *st) {
    In in = in_of(config);
    int enable = (int)in_uint(&in, 1), nout = 0;
    char **addrs, **result = NULL;
    free(in_str(&in));
    int na = in_strs(&in, &addrs);
    free_strs(addrs, na);
    int32_t nsub = in_i32(&in);
    for (int i = 0; i < nsub && !in.bad; i++) {
        char **cidrs;
        free(in_str(&in));
        int nc = in_strs(&in, &cidrs);
        for (int j = 0; j < nc && enable; j++) {
            char c[INET6_ADDRSTRLEN + 8], *s = cidrs[j];
            while (*s == ' ') s++;
            for (size_t e = strlen(s); e > 0 && s[e - 1] == ' '; e--) s[e - 1] = 0;
            if (!*s) continue;
            const char *v = canonical_cidr(s, c) ? c : s;
            int dup = 0;
            for (int k = 0; k < nout && !dup; k++) dup = strcmp(result[k], v) == 0;
            if (dup) continue;
            result = realloc(result, (nout + 1) * sizeof(char *));
            result[nout++] = strdup(v);
        }
        free_strs(cidrs, nc);
    }
    Out o = {0};
    if (in.bad || nsub < 0) set_panic(st, "malformed tunnel routing config");
    out_i32(&o, in.bad ? 0 : nout);
    for (int k = 0; k < nout && !in.bad; k++) out_str(&o, result[k]);
    free_strs(result, nout);
    free(config.data);
    return out_buffer(&o);
}

EXPORT RustBuffer uniffi_yggdrasil_mobile_fn_func_get_version(RustCallStatus *st) { (void)st; return buffer_of("0.0.0-stand-in"); }

/* There is no licence authority here: no token is ever valid. */
EXPORT RustBuffer uniffi_yggdrasil_mobile_fn_func_verify_license(RustBuffer token, RustBuffer public_key, RustCallStatus *st) {
    (void)st;
    Out o = {0};
    out_i8(&o, 0);
    out_str(&o, token.len ? "licence token cannot be verified: no token is valid for this node library"
                          : "no licence token");
    out_i64(&o, 0);
    out_i64(&o, 0);
    free(token.data);
    free(public_key.data);
    return out_buffer(&o);
}

/* ---- integrity: contract version and the checksums the bindings were made with ---- */

EXPORT uint32_t ffi_yggdrasil_mobile_uniffi_contract_version(void) { return 30; }
#define CHECKSUM(name, value) EXPORT uint16_t uniffi_yggdrasil_mobile_checksum_##name(void) { return (uint16_t)(value); }
CHECKSUM(func_derive_public_key, -10553)
CHECKSUM(func_expand_ckr_cidrs, -17310)
CHECKSUM(func_generate_config, -31591)
CHECKSUM(func_get_version, -16327)
CHECKSUM(func_verify_license, 10115)
CHECKSUM(method_yggdrasilmobile_force_router_refresh, 1225)
CHECKSUM(method_yggdrasilmobile_get_address_string, -20493)
CHECKSUM(method_yggdrasilmobile_get_mtu, -20790)
CHECKSUM(method_yggdrasilmobile_get_peers_json, 30445)
CHECKSUM(method_yggdrasilmobile_get_public_key_string, 7016)
CHECKSUM(method_yggdrasilmobile_get_routing_entries, 8991)
CHECKSUM(method_yggdrasilmobile_get_subnet_string, -7426)
CHECKSUM(method_yggdrasilmobile_get_tree_json, -9003)
CHECKSUM(method_yggdrasilmobile_recv_buffer, 6217)
CHECKSUM(method_yggdrasilmobile_retry_peers_now, 5792)
CHECKSUM(method_yggdrasilmobile_send_buffer, -8952)
CHECKSUM(method_yggdrasilmobile_start, 27036)
CHECKSUM(method_yggdrasilmobile_start_multicast, -22338)
CHECKSUM(method_yggdrasilmobile_start_tun, -8141)
CHECKSUM(method_yggdrasilmobile_stop, -16493)
CHECKSUM(method_yggdrasilmobile_stop_tun, -21764)
CHECKSUM(method_yggdrasilmobile_update_network_interfaces, -27744)
CHECKSUM(method_yggdrasilmobile_wait_for_state_update, -20948)
CHECKSUM(constructor_yggdrasilmobile_new, -10976)
CHECKSUM(method_yggdrasilstatelistener_on_connectivity_changed, -30592)

/* ---- async futures: the bindings bind them, but no function of this library is async, so no
 * future handle is ever handed out and any call is a caller's fault ---- */

#define FUTURE(suffix)                                                                            \
    EXPORT void ffi_yggdrasil_mobile_rust_future_poll_##suffix(uint64_t f, void *cb, uint64_t d) { (void)f; (void)cb; (void)d; } \
    EXPORT void ffi_yggdrasil_mobile_rust_future_cancel_##suffix(uint64_t f) { (void)f; }        \
    EXPORT void ffi_yggdrasil_mobile_rust_future_free_##suffix(uint64_t f) { (void)f; }
#define COMPLETE(suffix, type)                                                                    \
    FUTURE(suffix)                                                                                \
    EXPORT type ffi_yggdrasil_mobile_rust_future_complete_##suffix(uint64_t f, RustCallStatus *st) { \
        type r;                                                                                   \
        (void)f;                                                                                  \
        memset(&r, 0, sizeof r);                                                                  \
        set_panic(st, "no future exists");                                                       \
        return r;                                                                                 \
    }
COMPLETE(u8, uint8_t)
COMPLETE(i8, int8_t)
COMPLETE(u16, uint16_t)
COMPLETE(i16, int16_t)
COMPLETE(u32, uint32_t)
COMPLETE(i32, int32_t)
COMPLETE(u64, uint64_t)
COMPLETE(i64, int64_t)
COMPLETE(f32, float)
COMPLETE(f64, double)
COMPLETE(rust_buffer, RustBuffer)
FUTURE(void)
EXPORT void ffi_yggdrasil_mobile_rust_future_complete_void(uint64_t f, RustCallStatus *st) { (void)f; set_panic(st, "no future exists"); }
