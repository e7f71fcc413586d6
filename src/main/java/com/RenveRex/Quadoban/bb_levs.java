package com.RenveRex.Quadoban;

class bb_levs{
	static int g_LevLong=0;
	/**
	 * Makes level p_n (0..499) from a local generator seeded with p_n: walls, traps and crates,
	 * then pushes under the rules of p_Game and p_Move from the centre cell. The crates' final
	 * cells become the targets and g_LevLong the number of pushes. Cell (x,y) is t_g[x*16+y];
	 * during the pushes a crate adds 5 to its cell.
	 */
	static String g_GetLevDat(int p_n){
		int[] t_o={-1,16,1,-16};
		int[] t_g=new int[384];
		int[] t_f=new int[384];
		int[] t_q=new int[384];
		int[] t_c=new int[4];
		int[] t_s=new int[4];
		int[] t_m=new int[4];
		int t_nc=p_n%5<4?1+p_n%5:4;
		int t_k=3+p_n/20;
		int t_nw=12+p_n/25;
		int t_nt=t_nw+p_n/100;
		int t_ns=t_nt+t_nc;
		int t_st=0;
		long t_r=p_n;
		while(true){
			for(int t_i=0;t_i<384;t_i++){
				t_g[t_i]=t_i<16||t_i>367||t_i%16%15==0?1:0;
			}
			int t_pl=183;
			int t_l=-9;
			// Walls in short runs, then traps from level 100 on, then the crates, never on the centre
			for(int t_j=0;t_j<t_ns+t_k*3;t_j++){
				t_r=t_r*6364136223846793005L+1442695040888963407L;
				int t_v=(int)(t_r>>>33);
				int t_e=t_v%384;
				int t_d=t_o[t_v>>9&3];
				if(t_j<t_nw){
					for(int t_n=t_v>>11&3;t_n>=0 && t_e>0 && t_e<384;t_n--,t_e+=t_d){
						if(t_e!=183)t_g[t_e]=1;
					}
				}else if(t_j<t_ns){
					if(t_g[t_e]!=0 || t_e==183){
						t_j--;
					}else if(t_j<t_nt){
						t_g[t_e]=4;
					}else{
						t_g[t_e]=5;
						t_c[t_j-t_nt]=t_s[t_j-t_nt]=t_e;
					}
				}else{
					// One push: the cells the player can walk to (not through walls, crates or traps;
					// no walking off a trap), then a crate beside one of them that is free that way
					t_st++;
					int t_h=0;
					int t_t=1;
					t_q[0]=t_pl;
					t_f[t_pl]=t_st;
					while(t_h<t_t){
						t_e=t_q[t_h++];
						for(int t_n=0;t_n<4 && t_g[t_e]!=4;t_n++){
							int t_a=t_e+t_o[t_n];
							if(t_f[t_a]!=t_st && t_g[t_a]==0){
								t_f[t_a]=t_st;
								t_q[t_t++]=t_a;
							}
						}
					}
					int t_w=-1;
					for(int t_n=0;t_n<32;t_n++){
						t_e=(t_v+t_n)%16;
						if(t_w<0 && t_e/4<t_nc && (t_n>15 || t_e%4!=(t_l+2)%4) && t_f[t_c[t_e/4]-t_o[t_e%4]]==t_st && (t_g[t_c[t_e/4]+t_o[t_e%4]]|4)==4){
							t_w=t_e;
						}
					}
					if(t_w<0)break;
					t_l=t_w%4;
					t_d=t_o[t_l];
					t_pl=t_c[t_w/4];
					// p_Move: four passes, each finds the free crates first and then moves those not moved yet
					t_m[0]=t_m[1]=t_m[2]=t_m[3]=0;
					for(int t_n=0;t_n<4;t_n++){
						for(int t_i=0;t_i<t_nc;t_i++){
							if(t_m[t_i]<2)t_m[t_i]=(t_g[t_c[t_i]+t_d]|4)==4?1:0;
						}
						for(int t_i=0;t_i<t_nc;t_i++){
							if(t_m[t_i]==1){
								t_g[t_c[t_i]]-=5;
								t_c[t_i]+=t_d;
								t_g[t_c[t_i]]+=5;
								t_m[t_i]=2;
							}
						}
					}
					int t_p=t_j-t_ns+1;
					// Done after t_k pushes (or more, up to 3*t_k) once the centre is free of crates and
					// not every start cell ends under a crate
					t_h=0;
					for(int t_n=0;t_n<t_nc;t_n++){
						if(t_g[t_s[t_n]]>4)t_h++;
					}
					if(t_p>=t_k && t_g[183]<5 && t_h<t_nc){
						for(int t_n=0;t_n<t_nc;t_n++){
							t_g[t_c[t_n]]=2;
						}
						for(int t_n=0;t_n<t_nc;t_n++){
							t_g[t_s[t_n]]+=5;
						}
						g_LevLong=t_p;
						char[] t_txt=new char[384];
						for(int t_n=0;t_n<384;t_n++){
							t_txt[t_n]=(char)(48+t_g[t_n]);
						}
						return new String(t_txt);
					}
				}
			}
		}
	}
}
