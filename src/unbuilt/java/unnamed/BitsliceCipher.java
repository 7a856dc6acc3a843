/*
 * Runs one straight-line boolean network over the integer fields of a single zzbn instance,
 * reading some fields as inputs and rewriting others in place. Every step is a bitwise AND, OR,
 * XOR or AND-NOT, so each bit position is computed apart from its neighbours, and one call
 * evaluates the network for as many independent lanes as a field has bits. The work runs in
 * stages. First a field is refreshed by XOR-ing in a freshly computed term. Next, scratch fields
 * are filled with products of that field and a few operands. Those products then feed the next
 * refresh. Nothing is returned, and every result stays in the zzbn object.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbn;

/*
        Bit-sliced boolean network that updates the fields of the shared state in place.
     */
public final class BitsliceCipher implements BlockPermutation {
    /**
     * The zzbn that process both reads and overwrites. It is the only state this class holds, so
     * results persist there from one call to the next.
     */
    private final zzbn state;

    /**
     * Keeps the caller's reference, not a copy, so every change process makes shows up in the
     * caller's own zzbn. Two instances built on the same object act on the same fields.
     */
    private BitsliceCipher(final zzbn state) {
        this.state = state;
    }

    /**
     * Only forwards state to the private constructor, so an instance built here behaves the same
     * as one built there.
     */
    public BitsliceCipher(final zzbn state, AccessMarker marker) {
        this(state);
    }

    /**
     * Its whole effect is the rewrite of state's fields, and it contains no throw statements. It
     * reads fields it also writes, so each call starts from whatever the previous call left: two
     * calls differ from one, and call order on a shared zzbn matters. Fields such as G, y, Q, M,
     * o, a, ac, K, C, S, ah, aI, bb, Y, z and b are read but never assigned here, so they stay
     * fixed operands for the whole call. With no branches or loops, the same operations run
     * whatever the bit values are.
     */
    @Override
    public final void process(final byte[] input, byte[] output) {
        // fully unrolled; the byte arrays are not read, only the state's words change
        state.ce = state.bq ^ state.ce;
        state.ce = state.ce ^ state.z;
        state.bS = state.ce ^ state.bS;
        // br is computed from the old bU, and bU is overwritten two steps later. Moving this pair
        // below that assignment would change every later use of br.
        state.br = state.z & state.br;
        state.br = state.bU ^ state.br;
        state.bU = state.b ^ state.ad;
        state.ce = state.bU ^ state.N;
        // These two steps reduce to N & ~bU, because OR-ing bU in and then XOR-ing it out clears
        // exactly the bits where bU is set. On one bit: N=1, bU=0 gives (1|0)^0 = 1; N=1, bU=1
        // gives (1|1)^1 = 0; N=0 gives bU^bU = 0.
        state.bq = state.N | state.bU;
        state.bq = state.bU ^ state.bq;
        state.av = state.bq ^ state.av;
        // av has just consumed bq, so N | bU is formed again rather than reused. This time it is
        // masked by al and mixed with bZ before bP absorbs it.
        state.bq = state.N | state.bU;
        state.bq = state.bq & ~state.al;
        state.bq = state.bZ ^ state.bq;
        state.bP = state.bq ^ state.bP;
        // A further chain is built in bq from b, N, ad, al, bI and V, and it ends by XOR-ing in
        // the updated av. It stays in bq until it is XOR-ed into bI, after bI has been OR-ed with
        // F.
        state.bq = state.b & ~state.N;
        state.bq = state.ad ^ state.bq;
        state.bq = state.al | state.bq;
        state.bq = state.bI ^ state.bq;
        state.bq = state.V | state.bq;
        state.bq = state.av ^ state.bq;
        // av is overwritten with a term from b, r, z, bR and al. aV absorbs it and then A absorbs
        // the new aV, so A's update depends on both this term and aV's previous value.
        state.av = state.b ^ state.r;
        state.av = state.av & state.z;
        state.av = state.bR ^ state.av;
        state.av = state.al & ~state.av;
        state.av = state.br ^ state.av;
        state.aV = state.av ^ state.aV;
        state.A = state.aV ^ state.A;
        // Once A is refreshed, aV and av are reassigned from scratch as A & ~Q and Q | A. Their
        // earlier contents have already been consumed, so the names now serve only as temporaries.
        state.aV = state.A & ~state.Q;
        state.av = state.Q | state.A;
        // bR = ad & b is the shared factor of the next several terms. It is masked by al for bI,
        // folded into bF and as, and masked by ~N for a second bF term, so it must stay unchanged
        // until bR is reassigned further down.
        state.bR = state.ad & state.b;
        state.bI = state.bR & state.al;
        state.bI = state.bL ^ state.bI;
        state.bI = state.bI & ~state.V;
        state.bF = state.bR ^ state.bF;
        state.as = state.bF ^ state.as;
        state.as = state.V | state.as;
        state.bF = state.bR & ~state.N;
        state.bF = state.bU ^ state.bF;
        state.bF = state.al | state.bF;
        state.bF = state.ce ^ state.bF;
        // ag absorbs a term built from bF, the old aH, F and au. aH and au are then reused to hold
        // Q & ~ag and A & ~ag, which are read again only when aH and au are refreshed much later.
        state.aH = state.bF ^ state.aH;
        state.aH = state.aH | state.F;
        state.aH = state.au ^ state.aH;
        state.ag = state.aH ^ state.ag;
        state.aH = state.Q & ~state.ag;
        state.au = state.A & ~state.ag;
        state.bF = state.N | state.bR;
        state.bF = state.aN ^ state.bF;
        // These two steps give bR & N. For bR=1, N=1 the result is 0^1 = 1. For bR=1, N=0 it is
        // 1^1 = 0. aN keeps this value and later feeds both bU and cb.
        state.aN = state.bR & ~state.N;
        state.aN = state.bR ^ state.aN;
        state.bU = state.aN & ~state.al;
        state.bU = state.aL ^ state.bU;
        state.bI = state.bU ^ state.bI;
        state.bI = state.bI | state.F;
        state.bI = state.bq ^ state.bI;
        // ai absorbs the chain held in bI. Up to cb, the lines that follow form AND, OR and
        // AND-NOT combinations of ai with g, M and o, and E is later OR-ed into or masked out of
        // several of them.
        state.ai = state.bI ^ state.ai;
        state.bI = state.g & state.ai;
        state.bq = state.g & ~state.ai;
        state.bq = state.bq & state.o;
        state.bq = state.ai ^ state.bq;
        state.bh = state.ai ^ state.bh;
        state.bU = state.ai & ~state.M;
        state.aL = state.g & state.bU;
        state.bU = state.g & state.bU;
        state.bU = state.ai ^ state.bU;
        state.cf = state.bU ^ state.cf;
        state.bU = state.bU & ~state.o;
        state.bU = state.ai ^ state.bU;
        state.bL = state.M & ~state.ai;
        state.bZ = state.g & state.bL;
        state.bZ = state.bL ^ state.bZ;
        state.bZ = state.bZ & ~state.o;
        state.bL = state.g & state.bL;
        state.bL = state.o & ~state.bL;
        state.bL = state.bh ^ state.bL;
        // bh = M | ai, so bC = bh & ~ai below equals M & ~ai. bh is then reassigned to M & ai,
        // which means the two uses of the name hold different products.
        state.bh = state.M | state.ai;
        state.bc = state.g & ~state.bh;
        state.bI = state.bh ^ state.bI;
        state.bI = state.o & ~state.bI;
        state.bC = state.bh & ~state.ai;
        state.bC = state.g & ~state.bC;
        state.bC = state.bh ^ state.bC;
        state.bh = state.M & state.ai;
        state.aT = state.bh ^ state.g;
        state.aT = state.o | state.aT;
        state.be = state.ai & ~state.bh;
        state.bg = state.g & ~state.be;
        state.ao = state.bg & state.o;
        state.bg = state.o | state.bg;
        // The old cd is read here and in aO just below, before cd is reassigned to M ^ ai. Moving
        // that reassignment earlier would feed the wrong value into bg and aO.
        state.bg = state.cd ^ state.bg;
        state.be = state.g & ~state.be;
        state.be = state.bh ^ state.be;
        state.aT = state.be ^ state.aT;
        state.aO = state.bh ^ state.aO;
        state.aO = state.o & state.aO;
        state.aO = state.cd ^ state.aO;
        state.cd = state.M ^ state.ai;
        state.bG = state.g & ~state.cd;
        state.bG = state.bh ^ state.bG;
        state.bI = state.bG ^ state.bI;
        state.cd = state.cd ^ state.g;
        state.ao = state.cd ^ state.ao;
        state.cb = state.aN ^ state.cb;
        state.cb = state.V | state.cb;
        state.cb = state.bf ^ state.cb;
        state.cb = state.cb & ~state.F;
        state.cb = state.bP ^ state.cb;
        // k absorbs cb, which is built from aN, V, bf, F and bP. bf is overwritten soon after with
        // j & ~b, so this is the last read of the previous bf.
        state.k = state.cb ^ state.k;
        state.bR = state.ad & ~state.bR;
        state.bR = state.N | state.bR;
        state.bR = state.bY ^ state.bR;
        state.bY = state.al & ~state.bR;
        state.bY = state.ce ^ state.bY;
        state.am = state.bY ^ state.am;
        state.bR = state.bR & ~state.al;
        state.bR = state.bF ^ state.bR;
        state.as = state.bR ^ state.as;
        state.as = state.as & ~state.F;
        state.as = state.am ^ state.as;
        // i absorbs as, and the lines after it take two-input products of i with G. ce is one
        // case: (i & ~G) ^ G equals i | G. For i=1, G=1 it is 0^1 = 1, and for i=0, G=0 it is 0.
        state.i = state.as ^ state.i;
        state.as = state.i & ~state.G;
        state.am = state.i & state.G;
        state.bR = state.am & ~state.y;
        state.bF = state.am & ~state.y;
        state.bY = state.i & state.G;
        state.ce = state.i & ~state.G;
        state.ce = state.G ^ state.ce;
        state.cb = state.i & state.G;
        state.bP = state.i & ~state.G;
        state.bf = state.j & ~state.b;
        state.bw = state.bf ^ state.bw;
        state.bw = state.bw & ~state.al;
        state.bw = state.br ^ state.bw;
        state.bV = state.bw ^ state.bV;
        // E absorbs bV. The products that follow pair E with a and ac: for example, aT = a | E and
        // be = aT & ~E, which equals a & ~E. E is also OR-ed into or masked out of earlier terms
        // such as aL, bC, bZ, bh, cf, bg and bU before they are stored.
        state.E = state.bV ^ state.E;
        state.aL = state.E | state.aL;
        state.aL = state.bq ^ state.aL;
        state.bC = state.E | state.bC;
        state.bC = state.be ^ state.bC;
        state.bZ = state.E | state.bZ;
        state.bZ = state.aT ^ state.bZ;
        state.bN = state.E ^ state.bN;
        state.aT = state.a | state.E;
        state.be = state.aT & ~state.E;
        state.bq = state.ac & ~state.be;
        state.bq = state.a ^ state.bq;
        state.bV = state.ac & ~state.aT;
        state.bV = state.aT ^ state.bV;
        state.bw = state.ac & ~state.aT;
        state.br = state.a & state.E;
        state.aN = state.ac & state.br;
        state.aN = state.a ^ state.aN;
        state.cd = state.ac & state.br;
        state.bG = state.ac & state.br;
        state.bG = state.E ^ state.bG;
        state.aD = state.a & ~state.E;
        state.bw = state.aD ^ state.bw;
        state.bp = state.ac & state.aD;
        state.az = state.aD ^ state.ac;
        state.aJ = state.ac & state.aD;
        state.aJ = state.E ^ state.aJ;
        state.aS = state.ac & state.aD;
        state.ch = state.ac & state.aD;
        state.ch = state.br ^ state.ch;
        state.aD = state.ac & state.aD;
        state.bh = state.bh & ~state.E;
        state.bh = state.bc ^ state.bh;
        state.bc = state.ac & state.E;
        state.bc = state.br ^ state.bc;
        state.ci = state.E & ~state.a;
        state.bp = state.ci ^ state.bp;
        state.ci = state.ac & state.ci;
        state.bI = state.E | state.bI;
        state.bI = state.bL ^ state.bI;
        state.bL = state.ac & state.E;
        state.bL = state.a ^ state.bL;
        state.cf = state.cf & ~state.E;
        state.cf = state.aO ^ state.cf;
        state.bg = state.bg & ~state.E;
        state.bg = state.ao ^ state.bg;
        // ao = a ^ E. ci and aS finish with this value before ao is reused for (ac & ~ao) ^ a, so
        // the order of these lines fixes which version each one reads.
        state.ao = state.a ^ state.E;
        state.aO = state.ac & ~state.ao;
        state.ci = state.ao ^ state.ci;
        state.aS = state.ao ^ state.aS;
        state.ao = state.ac & ~state.ao;
        state.ao = state.a ^ state.ao;
        state.bU = state.bU & ~state.E;
        state.bU = state.aF ^ state.bU;
        // O absorbs a chain that starts from the bf just computed, passes through ap, bs and aR,
        // and is masked by H before n is mixed in. Right after, aR and n are reassigned to y & ~O.
        state.ap = state.bf ^ state.ap;
        state.bs = state.ap ^ state.bs;
        state.aR = state.bs ^ state.aR;
        state.aR = state.H & ~state.aR;
        state.aR = state.n ^ state.aR;
        state.O = state.aR ^ state.O;
        state.aR = state.y & ~state.O;
        state.n = state.y & ~state.O;
        state.bs = state.O | state.y;
        state.ap = state.O | state.y;
        // bf is recomputed as ((r | b) ^ b) & z, which is r & ~b & z, and then ca is mixed in. m
        // absorbs the result after masking by H and mixing with the bS from the first step.
        state.bf = state.r | state.b;
        state.bf = state.b ^ state.bf;
        state.bf = state.bf & state.z;
        state.bf = state.ca ^ state.bf;
        state.aM = state.bf ^ state.aM;
        state.aM = state.H & ~state.aM;
        state.aM = state.bS ^ state.aM;
        state.m = state.aM ^ state.m;
        // ba, aC and L form a chain gated by c and ae. L's new value then drives the selection
        // steps below.
        state.ba = state.ba & ~state.c;
        state.ba = state.bJ ^ state.ba;
        state.aC = state.ba ^ state.aC;
        state.aC = state.ae | state.aC;
        state.aC = state.bu ^ state.aC;
        state.L = state.aC ^ state.L;
        // Each pair below has the form x = L & x (or L & ~x), followed by an XOR with another
        // field. Where a bit of L is 0 the result is just that other field; where it is 1 the two
        // are combined. For aq: L=0 gives s, and L=1 with aq=1, s=0 gives 1.
        state.aq = state.L & state.aq;
        state.aq = state.s ^ state.aq;
        state.aq = state.aq | state.aj;
        // The line above reads s before s is reassigned here from L & ax, so aq's update uses the
        // old s.
        state.s = state.L & state.ax;
        state.s = state.an ^ state.s;
        state.s = state.bA | state.s;
        state.bK = state.L & state.bK;
        state.bK = state.aQ ^ state.bK;
        state.aA = state.L & ~state.aA;
        state.aA = state.by ^ state.aA;
        state.aw = state.L & state.aw;
        state.aw = state.ay ^ state.aw;
        state.aw = state.aw | state.aj;
        state.ay = state.L & ~state.bo;
        state.ay = state.aB ^ state.ay;
        state.s = state.ay ^ state.s;
        state.ax = state.L & state.ax;
        state.ax = state.bO ^ state.ax;
        state.ax = state.bA | state.ax;
        state.bv = state.L & state.bv;
        state.bv = state.at ^ state.bv;
        state.bv = state.bv & ~state.aj;
        state.aG = state.L & ~state.aG;
        state.aG = state.ar ^ state.aG;
        state.aq = state.aG ^ state.aq;
        // q absorbs aq, and the lines up to the reassignment of bl combine q with G, i, y and a.
        // aq is reused first as G & q and later as q | G.
        state.q = state.aq ^ state.q;
        state.aq = state.G & state.q;
        state.cb = state.aq ^ state.cb;
        state.cb = state.y | state.cb;
        state.aG = state.G & ~state.aq;
        state.aG = state.i & ~state.aG;
        state.aG = state.aq ^ state.aG;
        state.ar = state.i & state.aq;
        state.at = state.i & state.q;
        state.bO = state.at & ~state.y;
        state.bO = state.ce ^ state.bO;
        state.at = state.y | state.at;
        state.ay = state.G & ~state.q;
        state.ay = state.ay ^ state.i;
        state.bF = state.ay ^ state.bF;
        state.bF = state.bF & ~state.a;
        state.aB = state.q & ~state.G;
        state.by = state.i & state.aB;
        state.by = state.aq ^ state.by;
        state.by = state.y | state.by;
        state.by = state.aG ^ state.by;
        state.bY = state.aB ^ state.bY;
        state.aG = state.bY & ~state.y;
        state.aG = state.as ^ state.aG;
        state.aG = state.aG & ~state.a;
        state.aG = state.bO ^ state.aG;
        state.bY = state.y & ~state.bY;
        state.bY = state.as ^ state.bY;
        state.bY = state.a | state.bY;
        state.bO = state.aB & ~state.a;
        state.aB = state.aB | state.y;
        state.aq = state.q | state.G;
        state.aQ = state.aq ^ state.i;
        state.cb = state.aQ ^ state.cb;
        // Taken from aq = q | G, this gives aQ = q & ~G. For q=1, G=1 it is 0; for q=1, G=0 it is
        // 1.
        state.aQ = state.aq & ~state.G;
        state.bP = state.aQ ^ state.bP;
        state.an = state.bP | state.y;
        state.an = state.am ^ state.an;
        state.an = state.an & ~state.a;
        state.bP = state.bP | state.y;
        state.bP = state.ay ^ state.bP;
        state.bY = state.bP ^ state.bY;
        state.bP = state.i & ~state.aq;
        state.bP = state.aq ^ state.bP;
        state.bP = state.y & ~state.bP;
        state.bP = state.ce ^ state.bP;
        state.bO = state.bP ^ state.bO;
        // bP = q ^ G is the shared factor for ce, at, bR and ar below, and each of them combines
        // it with i, y, a or an earlier term.
        state.bP = state.q ^ state.G;
        state.ce = state.i & state.bP;
        state.ce = state.aQ ^ state.ce;
        state.aB = state.ce ^ state.aB;
        state.aB = state.aB & ~state.a;
        state.aB = state.by ^ state.aB;
        state.at = state.bP ^ state.at;
        state.bF = state.at ^ state.bF;
        state.bR = state.bP ^ state.bR;
        state.bR = state.a | state.bR;
        state.bR = state.cb ^ state.bR;
        state.ar = state.bP ^ state.ar;
        state.ar = state.y & state.ar;
        state.ar = state.as ^ state.ar;
        state.an = state.ar ^ state.an;
        // The selection pattern on L resumes for bl, bo, bd and bn. Once bd is masked by aj and
        // mixed with aA, w absorbs it.
        state.bl = state.L & state.bl;
        state.bl = state.bB ^ state.bl;
        state.ax = state.bl ^ state.ax;
        state.bo = state.L & ~state.bo;
        state.bo = state.bD ^ state.bo;
        state.bo = state.bo | state.bA;
        state.bd = state.L & ~state.bd;
        state.bd = state.bk ^ state.bd;
        state.bd = state.bd & ~state.aj;
        state.bd = state.aA ^ state.bd;
        state.w = state.bd ^ state.w;
        // The new w masks bh, aL, bC and cf, which D, H, Z and ad then absorb. The earlier reads
        // of H in aR and aM used its old value, while the H and P products further on use the new
        // one.
        state.bh = state.w & ~state.bh;
        state.bh = state.bg ^ state.bh;
        state.D = state.bh ^ state.D;
        state.aL = state.aL & state.w;
        state.aL = state.bU ^ state.aL;
        state.H = state.aL ^ state.H;
        state.bC = state.w & ~state.bC;
        state.bC = state.bI ^ state.bC;
        state.Z = state.bC ^ state.Z;
        state.cf = state.w & ~state.cf;
        state.cf = state.bZ ^ state.cf;
        state.ad = state.cf ^ state.ad;
        state.bn = state.L & ~state.bn;
        state.bn = state.bM ^ state.bn;
        state.bo = state.bn ^ state.bo;
        state.bn = state.ah & state.bo;
        state.bn = state.ax ^ state.bn;
        // ak absorbs bn. The block that follows masks many earlier terms with ak and M and feeds
        // them into l, j, B, P and aj, with U gating several of these terms before they are
        // stored.
        state.ak = state.bn ^ state.ak;
        state.bn = state.ch & ~state.ak;
        state.bn = state.ao ^ state.bn;
        state.bn = state.M & ~state.bn;
        state.ao = state.bq & ~state.ak;
        state.ao = state.bG ^ state.ao;
        state.aT = state.aT & ~state.ak;
        state.aT = state.aN ^ state.aT;
        state.aT = state.M & ~state.aT;
        state.aJ = state.aJ & ~state.ak;
        state.aJ = state.bq ^ state.aJ;
        state.aN = state.ak & ~state.bp;
        state.aN = state.br ^ state.aN;
        state.bV = state.bV & ~state.ak;
        state.bV = state.E ^ state.bV;
        state.aT = state.bV ^ state.aT;
        state.aT = state.U | state.aT;
        state.bV = state.bq & ~state.ak;
        state.bV = state.ch ^ state.bV;
        state.bV = state.M & state.bV;
        state.bL = state.ak | state.bL;
        state.bL = state.az ^ state.bL;
        state.bV = state.bL ^ state.bV;
        state.aT = state.bV ^ state.aT;
        state.l = state.aT ^ state.l;
        state.an = state.an & ~state.ak;
        state.an = state.bY ^ state.an;
        // F absorbs an, and the products of F with ad follow. aT = (F | ad) & ~ad equals F & ~ad,
        // and bL = ad & ~(ad & F) equals ad & ~F. For F=1, ad=1 both are 0; for F=1, ad=0, aT is
        // 1.
        state.F = state.an ^ state.F;
        state.an = state.F | state.ad;
        state.aT = state.an & ~state.ad;
        state.bV = state.ad & state.F;
        state.bL = state.ad & ~state.bV;
        state.az = state.F & ~state.ad;
        state.bG = state.F ^ state.ad;
        state.bM = state.ad & ~state.F;
        state.aS = state.aS & ~state.ak;
        state.aS = state.be ^ state.aS;
        state.be = state.ak | state.ci;
        state.be = state.bw ^ state.be;
        state.be = state.M & ~state.be;
        state.be = state.aJ ^ state.be;
        state.aG = state.ak | state.aG;
        state.aG = state.bF ^ state.aG;
        state.aG = state.aG ^ state.bA;
        state.bF = state.ak & ~state.a;
        state.bF = state.ch ^ state.bF;
        state.bF = state.M & state.bF;
        state.bF = state.aN ^ state.bF;
        state.bF = state.U | state.bF;
        state.bF = state.be ^ state.bF;
        state.j = state.bF ^ state.j;
        state.cd = state.cd & ~state.ak;
        state.cd = state.aD ^ state.cd;
        state.cd = state.M & ~state.cd;
        state.cd = state.ao ^ state.cd;
        state.bc = state.ak | state.bc;
        state.bc = state.bp ^ state.bc;
        state.bn = state.bc ^ state.bn;
        state.aB = state.ak & ~state.aB;
        state.aB = state.bY ^ state.aB;
        state.B = state.aB ^ state.B;
        state.aB = state.a & ~state.ak;
        state.aB = state.bN ^ state.aB;
        state.aB = state.M & ~state.aB;
        state.bO = state.bO & ~state.ak;
        state.bO = state.bR ^ state.bO;
        // P absorbs bO, and the H and P products follow. bc = (H & ~P) ^ P equals H | P: for H=0,
        // P=1 it is 0^1 = 1. bc is held until d is refreshed and then masked with ~d.
        state.P = state.bO ^ state.P;
        state.bO = state.H & state.P;
        state.bR = state.H & state.P;
        state.bN = state.H & ~state.P;
        state.bY = state.H & state.P;
        state.bc = state.H & ~state.P;
        state.bc = state.P ^ state.bc;
        state.bp = state.H & state.P;
        state.ao = state.H & state.P;
        state.bq = state.ak | state.bq;
        state.bq = state.aO ^ state.bq;
        state.aB = state.bq ^ state.aB;
        state.aB = state.aB & ~state.U;
        state.aB = state.cd ^ state.aB;
        // aj absorbs aB, and aB is immediately reused as aj ^ F. That value is kept until x is
        // refreshed and is then masked by ~x.
        state.aj = state.aB ^ state.aj;
        state.aB = state.aj ^ state.F;
        state.br = state.ak | state.br;
        state.br = state.ci ^ state.br;
        state.br = state.M & ~state.br;
        state.br = state.aS ^ state.br;
        state.br = state.U | state.br;
        state.br = state.bn ^ state.br;
        // br ends with an XOR of ah, and through the R block further down it is read as a mask on
        // many terms.
        state.br = state.br ^ state.ah;
        state.bo = state.bo | state.ah;
        state.bo = state.ax ^ state.bo;
        // aa absorbs bo, and bo is rebuilt as aa ^ (K & ~(C | aa)). The block up to d and f
        // combines aa with C, K, S, g and ai. In it, ax = aa & ~C and bn = aa & ~ax, which equals
        // aa & C.
        state.aa = state.bo ^ state.aa;
        state.bo = state.C | state.aa;
        state.bo = state.K & ~state.bo;
        state.bo = state.aa ^ state.bo;
        state.ax = state.aa & ~state.C;
        state.bn = state.aa & ~state.ax;
        state.aS = state.S | state.bn;
        state.ci = state.K & state.ax;
        state.ci = state.ax ^ state.ci;
        state.bW = state.ax ^ state.bW;
        state.bW = state.bW & ~state.S;
        state.bW = state.bt ^ state.bW;
        state.bW = state.g & state.bW;
        state.cd = state.K & state.ax;
        state.bz = state.ax ^ state.bz;
        state.bW = state.bz ^ state.bW;
        state.bW = state.bW & ~state.ai;
        state.bz = state.K & ~state.aa;
        state.aY = state.aa ^ state.aY;
        state.aY = state.aY & ~state.S;
        state.aY = state.aa ^ state.aY;
        state.aY = state.g & state.aY;
        state.aY = state.bo ^ state.aY;
        state.aY = state.ai | state.aY;
        state.bo = state.aa & ~state.S;
        state.bo = state.ci ^ state.bo;
        state.bo = state.g & state.bo;
        state.bo = state.bi ^ state.bo;
        state.bo = state.ai | state.bo;
        state.bi = state.C & ~state.aa;
        state.bq = state.K & ~state.bi;
        state.bq = state.aa ^ state.bq;
        state.bq = state.S | state.bq;
        state.bq = state.cd ^ state.bq;
        state.bq = state.g & state.bq;
        state.cd = state.K & ~state.bi;
        state.cd = state.cd & ~state.S;
        state.aO = state.bi & ~state.S;
        state.bi = state.K & state.bi;
        state.bi = state.C ^ state.bi;
        state.bi = state.bi & state.S;
        state.bi = state.g & ~state.bi;
        state.aD = state.C & state.aa;
        state.bF = state.K & state.aD;
        state.bF = state.aa ^ state.bF;
        state.bF = state.bF & ~state.S;
        state.bF = state.ci ^ state.bF;
        state.bF = state.g & ~state.bF;
        state.aD = state.aD ^ state.K;
        state.aD = state.aD & state.S;
        state.aD = state.bt ^ state.aD;
        state.aD = state.g & state.aD;
        // bt = C ^ aa is reused several times: aS = bt ^ K, ci = aS ^ S, and bn and bz take
        // K-masked forms of it.
        state.bt = state.C ^ state.aa;
        state.ci = state.K & ~state.bt;
        state.ci = state.bn ^ state.ci;
        state.aS = state.ci ^ state.aS;
        state.aD = state.aS ^ state.aD;
        state.aS = state.bt ^ state.K;
        state.ci = state.aS ^ state.S;
        state.bi = state.ci ^ state.bi;
        state.aY = state.bi ^ state.aY;
        // d absorbs aY. bc, held since P was refreshed, is masked with ~d right away, and aY is
        // reused as d & H.
        state.d = state.aY ^ state.d;
        state.bc = state.bc & ~state.d;
        state.aY = state.d & state.H;
        state.bz = state.bt ^ state.bz;
        state.cd = state.bz ^ state.cd;
        state.bF = state.cd ^ state.bF;
        state.bo = state.bF ^ state.bo;
        // f absorbs bo, and the products with Z follow. cd = (f | Z) & ~Z equals f & ~Z, and ci =
        // Z & ~(Z & f) equals Z & ~f. For f=1, Z=0, cd is 1 and ci is 0.
        state.f = state.bo ^ state.f;
        state.bo = state.f ^ state.Z;
        state.bF = state.f | state.Z;
        state.cd = state.bF & ~state.Z;
        state.bz = state.f & ~state.Z;
        state.bi = state.Z & state.f;
        state.ci = state.Z & ~state.bi;
        state.bn = state.K & state.bt;
        state.bn = state.ax ^ state.bn;
        state.aO = state.bn ^ state.aO;
        state.bn = state.g & state.aO;
        state.bn = state.aO ^ state.bn;
        state.bn = state.ai | state.bn;
        state.bn = state.aD ^ state.bn;
        // x absorbs bn, which closes the aa block, and then masks aB. The aj ^ F term kept earlier
        // is therefore cleared wherever x is set.
        state.x = state.bn ^ state.x;
        state.aB = state.aB & ~state.x;
        state.bn = state.K & ~state.bt;
        state.bn = state.bt ^ state.bn;
        state.bn = state.S | state.bn;
        state.bn = state.aS ^ state.bn;
        state.bq = state.bn ^ state.bq;
        state.bW = state.bq ^ state.bW;
        // r absorbs bW. Its new value is not read again for the rest of this method.
        state.r = state.bW ^ state.r;
        state.bx = state.L & ~state.bx;
        state.bx = state.aE ^ state.bx;
        state.bv = state.bx ^ state.bv;
        // e absorbs bv, and the long block that follows combines e with A, Q, ag and m. bX = A & e
        // and bv = e & ~bX, which equals e & ~A: e=1, A=1 gives 0, and e=1, A=0 gives 1.
        state.e = state.bv ^ state.e;
        state.bT = state.e | state.bT;
        state.bT = state.bX ^ state.bT;
        state.bT = state.m & ~state.bT;
        state.bX = state.A & state.e;
        state.bv = state.e & ~state.bX;
        state.bx = state.Q | state.bv;
        state.bx = state.bX ^ state.bx;
        state.aE = state.ag | state.bx;
        state.bW = state.ag | state.bv;
        state.av = state.bv ^ state.av;
        // bv is XOR-ed with Q only after av has used it. av therefore gets e & ~A, while later
        // readers of bv, such as aD, see that value XOR Q.
        state.bv = state.bv ^ state.Q;
        state.bq = state.Q | state.bX;
        state.bq = state.e ^ state.bq;
        state.aV = state.bX ^ state.aV;
        state.aV = state.ag | state.aV;
        state.aV = state.bq ^ state.aV;
        state.bq = state.Q | state.bX;
        state.bq = state.bX ^ state.bq;
        state.bq = state.ag | state.bq;
        state.bn = state.Q | state.bX;
        state.aS = state.aX & state.e;
        state.aS = state.cc ^ state.aS;
        state.aS = state.m & ~state.aS;
        state.bt = state.e & ~state.Q;
        state.aD = state.ag | state.bt;
        state.aD = state.bv ^ state.aD;
        state.aX = state.aX & ~state.e;
        state.aX = state.bH ^ state.aX;
        state.bT = state.aX ^ state.bT;
        state.cc = state.e | state.cc;
        state.cc = state.bm ^ state.cc;
        state.bm = state.A & ~state.e;
        state.aZ = state.e | state.aZ;
        state.aZ = state.bQ ^ state.aZ;
        state.aS = state.aZ ^ state.aS;
        state.bE = state.bE & state.e;
        state.bE = state.bH ^ state.bE;
        state.bH = state.A ^ state.e;
        state.bn = state.bH ^ state.bn;
        state.bn = state.bn & ~state.ag;
        state.aZ = state.bH & ~state.Q;
        state.aX = state.Q | state.bH;
        state.aX = state.bm ^ state.aX;
        state.au = state.aX ^ state.au;
        state.aX = state.bH & ~state.Q;
        state.aX = state.A ^ state.aX;
        state.aU = state.aU & ~state.e;
        state.aU = state.bQ ^ state.aU;
        state.aU = state.m & state.aU;
        state.aU = state.cc ^ state.aU;
        state.cc = state.ag & ~state.aU;
        state.cc = state.bT ^ state.cc;
        // al absorbs cc and ab absorbs aU, and then the ab and D products follow. Among them, cc =
        // (ab | D) ^ D equals ab & ~D.
        state.al = state.cc ^ state.al;
        state.aU = state.aU & ~state.ag;
        state.aU = state.bT ^ state.aU;
        state.ab = state.aU ^ state.ab;
        state.aU = state.ab | state.D;
        state.bT = state.ab | state.D;
        state.cc = state.ab | state.D;
        state.cc = state.D ^ state.cc;
        state.bQ = state.D ^ state.ab;
        state.aW = state.aW & ~state.e;
        state.aW = state.cg ^ state.aW;
        state.aW = state.m & state.aW;
        state.aW = state.bE ^ state.aW;
        state.bE = state.ag | state.aW;
        state.bE = state.aS ^ state.bE;
        // J absorbs bE, and the products with d and l follow. cg = d & ~(d & ~J) equals d & J, and
        // ch = J | d then masks l for aJ and bw.
        state.J = state.bE ^ state.J;
        state.bE = state.d & ~state.J;
        state.cg = state.d & ~state.bE;
        state.bm = state.J & state.d;
        state.bv = state.J & ~state.d;
        state.aO = state.d | state.bv;
        state.ax = state.bv & state.l;
        state.be = state.bv & state.l;
        state.aN = state.J ^ state.d;
        state.ch = state.J | state.d;
        state.aJ = state.l & ~state.ch;
        state.bw = state.l & ~state.ch;
        state.cf = state.ch & state.l;
        state.aW = state.aW & state.ag;
        state.aW = state.aS ^ state.aW;
        // X absorbs aW. aW is then reused as a scratch chain over e, Q, A and ag, and its pieces
        // feed bq, aS, bn, aE and aW itself.
        state.X = state.aW ^ state.X;
        state.aW = state.e & ~state.Q;
        state.aW = state.bH ^ state.aW;
        state.bq = state.aW ^ state.bq;
        state.aW = state.e & ~state.A;
        state.aS = state.aW & ~state.Q;
        state.aS = state.bX ^ state.aS;
        state.bZ = state.aW & ~state.Q;
        state.bZ = state.aW ^ state.bZ;
        state.bn = state.bZ ^ state.bn;
        state.aW = state.aW & ~state.Q;
        state.aW = state.bH ^ state.aW;
        state.aE = state.aW ^ state.aE;
        state.aW = state.e & ~state.Q;
        state.aW = state.bX ^ state.aW;
        state.aW = state.aW & ~state.ag;
        // bX is reassigned to e | A. bt = (Q | bX) ^ bX then equals Q & ~bX, so bt has a bit set
        // only where Q is set and neither e nor A is.
        state.bX = state.e | state.A;
        state.aW = state.bX ^ state.aW;
        state.bH = state.bX & ~state.Q;
        state.bH = state.bX ^ state.bH;
        state.bH = state.ag & state.bH;
        state.bH = state.bt ^ state.bH;
        state.bt = state.Q | state.bX;
        state.bt = state.bX ^ state.bt;
        state.bZ = state.ag | state.bt;
        state.bZ = state.bx ^ state.bZ;
        state.bW = state.bt ^ state.bW;
        state.bx = state.bt & state.ag;
        state.bC = state.bX & ~state.e;
        state.aH = state.bC ^ state.aH;
        state.bx = state.bC ^ state.bx;
        state.bC = state.ag | state.bC;
        state.bC = state.bt ^ state.bC;
        state.aZ = state.bX ^ state.aZ;
        state.aZ = state.ag | state.aZ;
        state.aZ = state.av ^ state.aZ;
        state.aP = state.L & ~state.aP;
        state.aP = state.aK ^ state.aP;
        state.aw = state.aP ^ state.aw;
        // c absorbs aw, which was mixed with the L-selected aP just above. The block up to bg
        // combines c with O, y, G and A.
        state.c = state.aw ^ state.c;
        state.aw = state.A & ~state.c;
        state.aw = state.c ^ state.aw;
        state.aP = state.c & ~state.O;
        state.aK = state.c ^ state.O;
        state.av = state.c & ~state.y;
        state.bX = state.av & ~state.O;
        state.bs = state.av ^ state.bs;
        state.bs = state.G & ~state.bs;
        state.av = state.c & ~state.k;
        state.bt = state.O | state.c;
        state.bI = state.y & state.c;
        state.aL = state.bI & ~state.O;
        state.bX = state.bI ^ state.bX;
        state.bX = state.G | state.bX;
        state.bt = state.bI ^ state.bt;
        state.bt = state.bt ^ state.G;
        state.bU = state.c & ~state.bI;
        state.bh = state.O | state.bU;
        state.bg = state.bh & ~state.G;
        state.bh = state.bh | state.G;
        state.aP = state.bU ^ state.aP;
        state.bd = state.bI & ~state.G;
        state.aA = state.c & ~state.G;
        state.bk = state.y & ~state.c;
        state.bl = state.bk & ~state.O;
        state.bB = state.bk & ~state.O;
        state.bB = state.c ^ state.bB;
        state.bB = state.G & state.bB;
        state.bB = state.bU ^ state.bB;
        state.aR = state.bk ^ state.aR;
        state.aR = state.aR & ~state.G;
        state.bk = state.y | state.c;
        state.bl = state.bk ^ state.bl;
        state.aA = state.bl ^ state.aA;
        state.bl = state.O | state.bk;
        state.bl = state.bI ^ state.bl;
        state.bl = state.bl | state.G;
        state.bl = state.bk ^ state.bl;
        state.bk = state.O | state.bk;
        state.bs = state.bk ^ state.bs;
        state.bd = state.bk ^ state.bd;
        state.bk = state.bk | state.G;
        state.bI = state.c & ~state.O;
        state.ar = state.bI & ~state.G;
        state.ar = state.aK ^ state.ar;
        // aK = y ^ c replaces the earlier aK = c ^ O, which ar has already used. n and ap combine
        // with the new value, and aK is finally XOR-ed with O before bg absorbs it.
        state.aK = state.y ^ state.c;
        state.as = state.O | state.aK;
        state.as = state.as | state.G;
        state.bP = state.O | state.aK;
        state.bP = state.c ^ state.bP;
        state.as = state.bP ^ state.as;
        state.n = state.aK ^ state.n;
        state.bk = state.n ^ state.bk;
        state.n = state.aK & ~state.O;
        state.n = state.G & state.n;
        state.n = state.bI ^ state.n;
        state.ap = state.aK ^ state.ap;
        state.aR = state.ap ^ state.aR;
        state.aL = state.aK ^ state.aL;
        state.bX = state.aL ^ state.bX;
        state.aK = state.aK ^ state.O;
        state.bg = state.aK ^ state.bg;
        // Here L is the inverted operand, the only such case in this method. Where a bit of L is 1
        // the result is just bD; where it is 0, bj is mixed in.
        state.bj = state.bj & ~state.L;
        state.bj = state.bD ^ state.bj;
        state.bA = state.bj & ~state.bA;
        state.bA = state.bK ^ state.bA;
        state.bK = state.ah & state.bA;
        state.bK = state.s ^ state.bK;
        state.I = state.bK ^ state.I;
        state.aZ = state.I | state.aZ;
        state.aZ = state.aH ^ state.aZ;
        state.bC = state.bC & ~state.I;
        state.bC = state.bx ^ state.bC;
        state.bC = state.Y & ~state.bC;
        state.bx = state.A & state.I;
        state.aH = state.bx & ~state.k;
        state.bK = state.I | state.c;
        state.bj = state.bK | state.k;
        state.bD = state.bK & ~state.c;
        state.aK = state.A & ~state.bD;
        state.aL = state.A & ~state.bD;
        state.bD = state.A & ~state.bD;
        state.bD = state.c ^ state.bD;
        state.bD = state.bD & ~state.k;
        state.ap = state.A & ~state.bK;
        state.ap = state.k | state.ap;
        state.bI = state.c & state.I;
        state.aL = state.bI ^ state.aL;
        state.bP = state.aL & ~state.k;
        state.cb = state.c & ~state.bI;
        state.at = state.A & state.bI;
        state.at = state.bI ^ state.at;
        state.bj = state.at ^ state.bj;
        state.bW = state.bW & ~state.I;
        state.bW = state.aD ^ state.bW;
        state.bW = state.Y & ~state.bW;
        state.bW = state.aZ ^ state.bW;
        // V absorbs bW, and bW is reused right away as V & an.
        state.V = state.bW ^ state.V;
        state.bW = state.V & state.an;
        state.aX = state.aX & ~state.I;
        state.aX = state.bH ^ state.aX;
        state.aX = state.Y & ~state.aX;
        state.bH = state.I & ~state.c;
        state.aZ = state.A & state.bH;
        state.aZ = state.bI ^ state.aZ;
        state.aH = state.aZ ^ state.aH;
        state.aH = state.aI & state.aH;
        state.aH = state.bj ^ state.aH;
        state.aH = state.aH & ~state.bb;
        state.aZ = state.aI & state.aZ;
        state.bj = state.A & state.bH;
        state.bj = state.bK ^ state.bj;
        state.bj = state.bj | state.k;
        state.bj = state.aw ^ state.bj;
        state.bj = state.aI & ~state.bj;
        state.aS = state.I | state.aS;
        state.aS = state.bq ^ state.aS;
        state.aX = state.aS ^ state.aX;
        // v absorbs aX. aX then becomes f ^ v and is masked by D into both aS and aX, while bq
        // becomes (v & ~f) ^ f, which equals f | v.
        state.v = state.aX ^ state.v;
        state.aX = state.f ^ state.v;
        state.aS = state.D & ~state.aX;
        state.aX = state.D & ~state.aX;
        state.bq = state.v & ~state.f;
        state.bq = state.f ^ state.bq;
        state.aw = state.A & ~state.I;
        state.aw = state.bI ^ state.aw;
        state.bP = state.aw ^ state.bP;
        state.bP = state.aI & ~state.bP;
        state.aw = state.A & ~state.I;
        state.aw = state.c ^ state.aw;
        state.aw = state.aw & ~state.k;
        state.aw = state.aL ^ state.aw;
        state.aw = state.aI & state.aw;
        state.aL = state.c & ~state.I;
        state.bI = state.A & state.aL;
        state.bI = state.I ^ state.bI;
        state.bI = state.bI | state.k;
        state.bK = state.aL ^ state.A;
        state.aD = state.k & state.bK;
        state.aD = state.bx ^ state.aD;
        state.aD = state.aI & state.aD;
        state.bx = state.bK & ~state.k;
        state.av = state.bK ^ state.av;
        state.aw = state.av ^ state.aw;
        state.aw = state.aw & ~state.bb;
        state.aL = state.A & state.aL;
        state.bI = state.aL ^ state.bI;
        state.bI = state.aI & state.bI;
        state.aL = state.I ^ state.c;
        state.av = state.A & ~state.aL;
        state.av = state.bH ^ state.av;
        state.av = state.k & state.av;
        state.av = state.at ^ state.av;
        state.av = state.aI & ~state.av;
        state.bx = state.aL ^ state.bx;
        state.aD = state.bx ^ state.aD;
        state.aD = state.aD | state.bb;
        state.bx = state.aL ^ state.k;
        state.bP = state.bx ^ state.bP;
        state.aw = state.bP ^ state.aw;
        // N absorbs aw, and the block up to bM combines N with F, V, al, aj, x, an and ad. Terms
        // such as bP, bW and am are masked by al before they are XOR-ed into an, aC and the
        // others.
        state.N = state.aw ^ state.N;
        state.aw = state.N | state.F;
        state.aw = state.aw & ~state.V;
        state.bP = state.F & ~state.N;
        state.bW = state.bP ^ state.bW;
        state.bW = state.al & ~state.bW;
        state.bP = state.N | state.F;
        state.bP = state.an ^ state.bP;
        state.bx = state.bP & state.V;
        state.bP = state.bP & state.V;
        state.at = state.N | state.F;
        state.at = state.bV ^ state.at;
        state.bH = state.V & ~state.at;
        state.bG = state.N | state.bG;
        state.bG = state.F ^ state.bG;
        state.by = state.aj & ~state.N;
        state.by = state.aj ^ state.by;
        state.ce = state.by & ~state.F;
        state.aQ = state.by & ~state.x;
        state.aq = state.an & ~state.N;
        state.aq = state.aT ^ state.aq;
        state.bP = state.aq ^ state.bP;
        state.bP = state.al & ~state.bP;
        // aq = (N | aj) ^ aj equals N & ~aj, and it is then masked by F into both ay and aq.
        state.aq = state.N | state.aj;
        state.aq = state.aj ^ state.aq;
        state.ay = state.aq & state.F;
        state.aq = state.aq & state.F;
        state.am = state.N | state.bL;
        state.aC = state.V | state.am;
        state.aC = state.at ^ state.aC;
        state.bW = state.aC ^ state.bW;
        state.bx = state.am ^ state.bx;
        state.bx = state.al & ~state.bx;
        state.bL = state.N | state.bL;
        state.bL = state.an ^ state.bL;
        state.bH = state.bL ^ state.bH;
        state.am = state.F & ~state.N;
        state.am = state.bM ^ state.am;
        state.am = state.am & ~state.V;
        state.am = state.bL ^ state.am;
        state.am = state.al & state.am;
        state.aC = state.az & ~state.N;
        state.aC = state.ad ^ state.aC;
        state.aw = state.aC ^ state.aw;
        state.bP = state.aw ^ state.bP;
        state.aw = state.az & ~state.N;
        state.at = state.N | state.aj;
        state.at = state.F & ~state.at;
        state.at = state.x | state.at;
        state.bu = state.N | state.an;
        state.ae = state.N | state.aT;
        state.ae = state.bV ^ state.ae;
        state.ae = state.V & ~state.ae;
        state.ae = state.bu ^ state.ae;
        state.am = state.ae ^ state.am;
        // an is XOR-ed with N and masked by V only after bL and bu have read its earlier value.
        // Reordering these steps would change bx and bH.
        state.an = state.an ^ state.N;
        state.an = state.an & state.V;
        state.ae = state.N | state.aT;
        state.ae = state.aT ^ state.ae;
        state.an = state.ae ^ state.an;
        state.an = state.al & state.an;
        state.bu = state.ae & ~state.V;
        state.bu = state.bL ^ state.bu;
        state.bx = state.bu ^ state.bx;
        state.az = state.az & ~state.N;
        state.az = state.bV ^ state.az;
        state.bV = state.V & ~state.az;
        state.bV = state.bG ^ state.bV;
        state.bG = state.N | state.ad;
        state.bG = state.V & ~state.bG;
        state.bG = state.aC ^ state.bG;
        state.an = state.bG ^ state.an;
        state.bG = state.N | state.aj;
        state.aC = state.V & ~state.N;
        state.aC = state.aw ^ state.aC;
        state.aC = state.al & ~state.aC;
        state.aC = state.bV ^ state.aC;
        state.bV = state.aj ^ state.N;
        state.ce = state.bV ^ state.ce;
        state.ce = state.x | state.ce;
        state.aT = state.aT ^ state.N;
        state.aT = state.aT & state.V;
        state.aT = state.ae ^ state.aT;
        state.aT = state.al & ~state.aT;
        state.aT = state.bH ^ state.aT;
        state.bH = state.bM ^ state.N;
        state.bH = state.V & ~state.bH;
        state.bH = state.az ^ state.bH;
        state.bH = state.al & state.bH;
        state.bM = state.bM & ~state.N;
        state.bM = state.F ^ state.bM;
        state.bM = state.V & ~state.bM;
        state.bH = state.bM ^ state.bH;
        state.bM = state.aj & ~state.N;
        state.bM = state.F | state.bM;
        state.bM = state.bV ^ state.bM;
        state.bM = state.x | state.bM;
        // aK, ap, bj, bI and aD are closed out using aL = I ^ c together with k, and R then
        // absorbs aD.
        state.aK = state.aL ^ state.aK;
        state.ap = state.aK ^ state.ap;
        state.bj = state.ap ^ state.bj;
        state.ap = state.k & state.aL;
        state.ap = state.bK ^ state.ap;
        state.bI = state.ap ^ state.bI;
        state.aD = state.bI ^ state.aD;
        state.R = state.aD ^ state.R;
        // The products of R with f, Z, bo, bi, cd and ci are masked with br and J, and B gates
        // them before they reach U, g and u. ae is one case: (f & ~R) ^ Z.
        state.aD = state.bF & ~state.R;
        state.bI = state.bF & ~state.R;
        state.bI = state.cd ^ state.bI;
        state.ap = state.br & state.bI;
        state.bK = state.bi & ~state.R;
        state.bK = state.br & state.bK;
        state.aK = state.bz & ~state.R;
        state.aK = state.ci ^ state.aK;
        state.aK = state.J & ~state.aK;
        state.az = state.R | state.f;
        state.az = state.Z ^ state.az;
        state.az = state.br & state.az;
        state.ae = state.f & ~state.R;
        state.ae = state.Z ^ state.ae;
        state.aw = state.f & ~state.R;
        state.aw = state.bF ^ state.aw;
        state.aw = state.br & state.aw;
        state.bu = state.f & ~state.R;
        state.bu = state.cd ^ state.bu;
        state.aw = state.bu ^ state.aw;
        state.aw = state.J & ~state.aw;
        state.bu = state.R | state.bi;
        state.bL = state.br & ~state.bu;
        state.ba = state.bz ^ state.R;
        state.bK = state.ba ^ state.bK;
        state.ba = state.bF & ~state.R;
        state.ba = state.f ^ state.ba;
        state.ba = state.ba | state.br;
        state.ba = state.ae ^ state.ba;
        state.bJ = state.bo ^ state.R;
        state.bJ = state.br & state.bJ;
        state.bJ = state.aD ^ state.bJ;
        state.bJ = state.J & ~state.bJ;
        state.bJ = state.ba ^ state.bJ;
        state.ba = state.R | state.bo;
        state.ba = state.br & state.ba;
        state.ba = state.bI ^ state.ba;
        state.aK = state.ba ^ state.aK;
        state.ba = state.f & ~state.R;
        state.ba = state.bo ^ state.ba;
        state.ba = state.br & ~state.ba;
        state.bz = state.bz & ~state.R;
        state.bz = state.bF ^ state.bz;
        state.bF = state.R | state.f;
        state.bF = state.bi ^ state.bF;
        state.bF = state.bF | state.br;
        state.bF = state.bu ^ state.bF;
        state.bF = state.J & state.bF;
        state.bF = state.bK ^ state.bF;
        state.bF = state.B & ~state.bF;
        state.cd = state.R | state.cd;
        state.cd = state.bi ^ state.cd;
        state.ap = state.cd ^ state.ap;
        state.cd = state.ci ^ state.R;
        state.bK = state.br & state.cd;
        state.bK = state.ae ^ state.bK;
        state.ae = state.cd ^ state.br;
        state.aw = state.ae ^ state.aw;
        state.bF = state.aw ^ state.bF;
        // bF ends with an XOR of aI, and its value is not read again in this method.
        state.bF = state.bF ^ state.aI;
        state.cd = state.br & ~state.cd;
        state.cd = state.bz ^ state.cd;
        state.cd = state.J & state.cd;
        state.cd = state.ci ^ state.cd;
        state.cd = state.B & ~state.cd;
        state.ci = state.f & ~state.R;
        state.ci = state.f ^ state.ci;
        state.ba = state.ci ^ state.ba;
        state.ba = state.J & ~state.ba;
        state.ba = state.ap ^ state.ba;
        state.cd = state.ba ^ state.cd;
        // U absorbs cd, which is made from two gated branches. cd is then reassigned to (R | Z) ^
        // bi for use in az.
        state.U = state.cd ^ state.U;
        state.cd = state.R | state.Z;
        state.cd = state.bi ^ state.cd;
        state.az = state.cd ^ state.az;
        state.az = state.J & ~state.az;
        state.az = state.bK ^ state.az;
        state.az = state.az & state.B;
        state.az = state.bJ ^ state.az;
        // g absorbs az, built from bK and J, gated by B, and then mixed with bJ. g was an operand
        // of the ai products earlier, so those products used its old value.
        state.g = state.az ^ state.g;
        state.az = state.R | state.f;
        state.bL = state.az ^ state.bL;
        state.bo = state.bo & ~state.R;
        state.bo = state.J & state.bo;
        state.bo = state.bL ^ state.bo;
        state.bo = state.B & state.bo;
        state.bo = state.aK ^ state.bo;
        // u absorbs bo. The last steps then refresh T from aL, aZ, bb and bj.
        state.u = state.bo ^ state.u;
        state.aL = state.A & state.aL;
        state.aL = state.cb ^ state.aL;
        state.aZ = state.aL ^ state.aZ;
        state.aZ = state.bb | state.aZ;
        state.aZ = state.bj ^ state.aZ;
        state.T = state.aZ ^ state.T;
        // These are the final products of T with D and ab. bj = (ab | T | D) ^ D equals (ab | T) &
        // ~D, aL = (ab | T) ^ T equals ab & ~T, and cb = T & ~ab. For ab=1, T=0, D=0, bj and aL
        // are 1 and cb is 0.
        state.aZ = state.T | state.D;
        state.bj = state.ab | state.aZ;
        state.bj = state.D ^ state.bj;
        state.aL = state.ab | state.T;
        state.aL = state.T ^ state.aL;
        state.cb = state.T & ~state.ab;
    }
}
