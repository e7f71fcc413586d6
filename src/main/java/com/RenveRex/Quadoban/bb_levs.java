package com.RenveRex.Quadoban;

class bb_levs{
	static int g_LevLong=0;
	/**
	 * Makes level p_n (0..499) from a local generator seeded with p_n: walls, traps and crates,
	 * then pushes under the rules of p_Game and p_Move from the centre cell. The crates' final
	 * cells become the targets and g_LevLong the number of pushes. Cell (x,y) is t_grid[x*16+y];
	 * during the pushes a crate adds 5 to its cell.
	 */
	static String g_GetLevDat(int p_n){
		// Cell x*16+y, so ±16 steps in x and ±1 in y. The directions are 0 up, 1 right, 2 down, 3
		// left, and (d+2)%4 is the opposite.
		int[] t_delta={-1,16,1,-16};
		int[] t_grid=new int[384];
		int[] t_seen=new int[384];
		int[] t_queue=new int[384];
		int[] t_crate=new int[4];
		int[] t_start=new int[4];
		int[] t_moved=new int[4];
		// n%5 of 0..3 gives 1..4 crates and 4 gives 4. For level 252: 3 crates, at least 15
		// pushes, walls up to 22, traps up to 24.
		int t_crateCount=p_n%5<4?1+p_n%5:4;
		int t_minPushes=3+p_n/20;
		int t_wallsEnd=12+p_n/25;
		int t_trapsEnd=t_wallsEnd+p_n/100;
		int t_cratesEnd=t_trapsEnd+t_crateCount;
		int t_stamp=0;
		long t_rnd=p_n;
		while(true){
			for(int t_i=0;t_i<384;t_i++){
				// Walls on x 0 and 23 and on y 0 and 15. These walls keep every neighbour lookup
				// in range.
				t_grid[t_i]=t_i<16||t_i>367||t_i%16%15==0?1:0;
			}
			// 183 is (11,7), where the player starts.
			int t_player=183;
			int t_lastDir=-9;
			// Walls in short runs, then traps from level 100 on, then the crates, never on the centre
			for(int t_j=0;t_j<t_cratesEnd+t_minPushes*3;t_j++){
				t_rnd=t_rnd*6364136223846793005L+1442695040888963407L;
				// The top 31 bits of the 64-bit generator, so the value is non-negative and the %
				// results are too.
				int t_value=(int)(t_rnd>>>33);
				int t_cell=t_value%384;
				int t_step=t_delta[t_value>>9&3];
				if(t_j<t_wallsEnd){
					// A run of 1..4 cells. It never covers the centre.
					for(int t_n=t_value>>11&3;t_n>=0 && t_cell>0 && t_cell<384;t_n--,t_cell+=t_step){
						if(t_cell!=183)t_grid[t_cell]=1;
					}
				}else if(t_j<t_cratesEnd){
					if(t_grid[t_cell]!=0 || t_cell==183){
						// An occupied cell repeats the same step with the next random value.
						t_j--;
					}else if(t_j<t_trapsEnd){
						t_grid[t_cell]=4;
					}else{
						t_grid[t_cell]=5;
						t_crate[t_j-t_trapsEnd]=t_start[t_j-t_trapsEnd]=t_cell;
					}
				}else{
					// One push: the cells the player can walk to (not through walls, crates or traps;
					// no walking off a trap), then a crate beside one of them that is free that way
					t_stamp++;
					int t_head=0;
					int t_tail=1;
					t_queue[0]=t_player;
					t_seen[t_player]=t_stamp;
					while(t_head<t_tail){
						t_cell=t_queue[t_head++];
						// A trap is entered but never left.
						for(int t_n=0;t_n<4 && t_grid[t_cell]!=4;t_n++){
							int t_next=t_cell+t_delta[t_n];
							if(t_seen[t_next]!=t_stamp && t_grid[t_next]==0){
								t_seen[t_next]=t_stamp;
								t_queue[t_tail++]=t_next;
							}
						}
					}
					int t_pick=-1;
					// Tries the 16 crate-and-direction pairs from a random start. The first 16
					// tries skip undoing the last push, the next 16 allow it.
					for(int t_n=0;t_n<32;t_n++){
						int t_try=(t_value+t_n)%16;
						// The pushing cell must be reachable, and the cell ahead must be floor or
						// trap: x|4==4 only for 0 and 4.
						if(t_pick<0 && t_try/4<t_crateCount && (t_n>15 || t_try%4!=(t_lastDir+2)%4) && t_seen[t_crate[t_try/4]-t_delta[t_try%4]]==t_stamp && (t_grid[t_crate[t_try/4]+t_delta[t_try%4]]|4)==4){
							t_pick=t_try;
						}
					}
					// No push left: the layout is dropped and rebuilt with the generator running
					// on. A layout that runs out of steps is dropped the same way.
					if(t_pick<0)break;
					t_lastDir=t_pick%4;
					t_step=t_delta[t_lastDir];
					t_player=t_crate[t_pick/4];
					// p_Move: four passes, each finds the free crates first and then moves those not moved yet
					t_moved[0]=t_moved[1]=t_moved[2]=t_moved[3]=0;
					for(int t_n=0;t_n<4;t_n++){
						for(int t_i=0;t_i<t_crateCount;t_i++){
							if(t_moved[t_i]<2)t_moved[t_i]=(t_grid[t_crate[t_i]+t_step]|4)==4?1:0;
						}
						for(int t_i=0;t_i<t_crateCount;t_i++){
							if(t_moved[t_i]==1){
								// Taking 5 off and adding 5 on keeps the floor or trap under the
								// crate.
								t_grid[t_crate[t_i]]-=5;
								t_crate[t_i]+=t_step;
								t_grid[t_crate[t_i]]+=5;
								t_moved[t_i]=2;
							}
						}
					}
					int t_pushes=t_j-t_cratesEnd+1;
					// Done after t_minPushes pushes (or more, up to 3*t_minPushes) once the centre is free of
					// crates and not every start cell ends under a crate
					int t_covered=0;
					for(int t_n=0;t_n<t_crateCount;t_n++){
						if(t_grid[t_start[t_n]]>4)t_covered++;
					}
					if(t_pushes>=t_minPushes && t_grid[183]<5 && t_covered<t_crateCount){
						for(int t_n=0;t_n<t_crateCount;t_n++){
							// End cells become targets and start cells hold the crates, so the
							// recorded pushes solve the level. A start that is also an end becomes
							// 7.
							t_grid[t_crate[t_n]]=2;
						}
						for(int t_n=0;t_n<t_crateCount;t_n++){
							t_grid[t_start[t_n]]+=5;
						}
						g_LevLong=t_pushes;
						char[] t_txt=new char[384];
						for(int t_n=0;t_n<384;t_n++){
							// Each cell is the digit '0' plus its value.
							t_txt[t_n]=(char)(48+t_grid[t_n]);
						}
						return new String(t_txt);
					}
				}
			}
		}
	}
}
