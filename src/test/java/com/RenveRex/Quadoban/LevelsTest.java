/*
 * Checks that bb_levs.g_GetLevDat makes well-formed levels for all 500 numbers, and that four
 * sample levels can be solved within g_LevLong pushes under c_MyGame's own p_GetLev, p_isSolid and
 * p_Move. The solver is a best-first search over crate and player positions, ordered by three
 * times a lower bound plus the pushes made. It drops any state whose pushes plus bound go over the
 * budget.
 */
package com.RenveRex.Quadoban;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class LevelsTest{
	float[] plr=bb_agaw.g_plr;
	c_MyGame game=new c_MyGame();
	int[] dx={0,1,0,-1},dy={-1,0,1,0};
	@Test
	public void everyLevelIsWellFormed(){
		int last=0;
		for(int n=0;n<500;n++){
			String s=bb_levs.g_GetLevDat(n);
			assertTrue(s.matches("\\d{384}"));
			int c=0,t=0,on=0;
			for(int i=0;i<384;i++){
				int v=s.charAt(i)-48;
				// The border must be all walls: i/16 of 0 or 23 and i%16 of 0 or 15 are edge
				// cells.
				assertTrue("edge "+n,i/16%23>0 && i%16%15>0 || v==1);
				c+=v>4?1:0;
				t+=v%5==2?1:0;
				on+=v==7?1:0;
			}
			assertEquals('0',s.charAt(183));
			// Within each group of five levels the crate count never falls, targets match crates
			// one to one, and at least one crate starts off its target.
			assertTrue("level "+n,c>0 && c<5 && (n%5==0 || c>=last) && t==c && on<c && bb_levs.g_LevLong>0);
			last=c;
		}
	}
	int tile(int x,int y){
		// The game grid is 24 wide with 10 floats per cell, at (y*50+x)*10.
		return (int)bb_agaw.g_grid[(y*50+x)*10];
	}
	boolean crate(float x,float y){
		for(int k=0;k<4;k++){
			if(plr[k*10+1]==x && plr[k*10+2]==y)return true;
		}
		return false;
	}
	int[] tg=new int[4];
	int nt;
	// A lower bound on the pushes left: over the pairings of crates with targets, a push moves a crate
	// one cell at most, so it takes at least the largest gap to the right, plus to the left, up and down.
	int left(){
		int h=99;
		// m takes 2 bits per crate as its target. used gains 64 on a repeated or absent target, so
		// only one-to-one pairings (used<16) count. Example: crate (3,5) with target (6,4) gives 3
		// right plus 1 up, a bound of 4.
		for(int m=0;m<256;m++){
			int[] e=new int[4];
			int used=0;
			for(int i=0;i<nt;i++){
				int j=m>>i*2&3,x=tg[j]%24-(int)plr[i*10+1],y=tg[j]/24-(int)plr[i*10+2];
				used|=j<nt && (used>>j&1)==0?1<<j:64;
				e[0]=Math.max(e[0],x);
				e[1]=Math.max(e[1],-x);
				e[2]=Math.max(e[2],y);
				e[3]=Math.max(e[3],-y);
			}
			h=used<16?Math.min(h,e[0]+e[1]+e[2]+e[3]):h;
		}
		return h;
	}
	void load(float[] s){
		for(int k=0;k<4;k++){
			plr[k*10+1]=s[k*2];
			plr[k*10+2]=s[k*2+1];
		}
		plr[101]=s[8];
		plr[102]=s[9];
	}
	float[] save(int g){
		// Layout: crates at 0..7, player at 8..9, pushes at 10, bound at 11.
		float[] s=new float[12];
		for(int k=0;k<4;k++){
			s[k*2]=plr[k*10+1];
			s[k*2+1]=plr[k*10+2];
		}
		s[8]=plr[101];
		s[9]=plr[102];
		s[10]=g;
		s[11]=left();
		return s;
	}
	@Test
	public void levelsAreSolvedWithinTheirBudgetByTheGameRules(){
		for(int n:new int[]{0,4,252,499}){
			Arrays.fill(plr,0);
			bb_agaw.g_AGAW_GameType=n/5+1;
			plr[67]=n%5;
			game.p_GetLev(0);
			assertTrue(plr[101]==11 && plr[102]==7);
			nt=0;
			for(int i=0;i<384;i++){
				if(tile(i%24,i/24)==2)tg[nt++]=i;
			}
			PriorityQueue<float[]> q=new PriorityQueue<>((u,v)->Float.compare(u[11]*3+u[10],v[11]*3+v[10]));
			Map<String,Float> seen=new HashMap<>();
			q.add(save(0));
			int won=0;
			while(won==0 && !q.isEmpty()){
				float[] s=q.poll();
				load(s);
				boolean[] r=new boolean[384];
				// Flood fill of the cells the player can reach, through no wall, crate or trap,
				// and never out of a trap.
				Deque<Integer> d=new ArrayDeque<>(List.of((int)(s[9]*24+s[8])));
				r[d.peek()]=true;
				while(!d.isEmpty()){
					int c=d.pop();
					for(int k=0;k<4 && tile(c%24,c/24)!=4;k++){
						int x=c%24+dx[k],y=c/24+dy[k];
						if(!r[y*24+x] && game.p_isSolid(x,y)==0 && !crate(x,y) && tile(x,y)!=4){
							r[y*24+x]=true;
							d.push(y*24+x);
						}
					}
				}
				for(int k=0;k<16;k++){
					load(s);
					float x=plr[k/4*10+1],y=plr[k/4*10+2];
					int a=dx[k%4],b=dy[k%4];
					// Move k pushes crate k/4 in direction k%4. The crate must be in play, the
					// player must reach the cell behind it, and the cell ahead must be free.
					if(plr[k/4*10+3]!=1 || !r[(int)((y-b)*24+x-a)] || game.p_isSolid((int)x+a,(int)y+b)!=0 || crate(x+a,y+b))continue;
					plr[101]=x-a;
					plr[102]=y-b;
					game.p_Move(k%4+1);
					float[] t=save((int)s[10]+1);
					won|=t[11]==0?1:0;
					// Positions alone form the key, and a repeat is kept only if it took fewer
					// pushes.
					String key=Arrays.toString(Arrays.copyOf(t,10));
					if(t[10]+t[11]<=bb_levs.g_LevLong && seen.getOrDefault(key,99f)>t[10]){
						seen.put(key,t[10]);
						q.add(t);
					}
				}
			}
			assertEquals("level "+n,1,won);
		}
	}
}
